/*
 * Shows the user's commission list. On creation the activity reads the saved login token, wires
 * the back button and posts that token to the commission endpoint through the application's shared
 * Volley queue. A progress dialog the user cannot dismiss covers the screen until a reply or an
 * error arrives. The success listener parses the reply, turning each object of the "data" array
 * into a CommissionListModel in model_list, which backs the RecyclerView adapter. A status of "0"
 * or an empty array shows a popup instead, a parse failure shows a toast, and a network error only
 * closes the dialog and logs.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.Reports

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.varanasimultirecharge.Adapters.Reports.CommissionList_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.AppInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PopupTools
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.CommissionListModel
import com.torrelin.user.varanasimultirecharge.MyApplication
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.UtilsClass

import org.json.JSONObject

class MyCommissionActivity : AppCompatActivity(){
    private lateinit var adapter: CommissionList_Adapter
    /**
     * Rows parsed from the latest reply. The adapter is built over this list, so clearing or
     * adding here changes what the RecyclerView is given.
     */
    val model_list = ArrayList<CommissionListModel>()
    lateinit var back_link: ImageView
    /**
     * Holds the saved login token once onCreate has read it; getParams reads this field when the
     * request is sent.
     */
    var Token: String = ""
    lateinit var RecyclerView: RecyclerView
override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_my_commission)
    // Must run before HitCommissionListApi, since the request body is built from Token.
    Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)
    back_link = findViewById(R.id.back_link)
    RecyclerView = findViewById(R.id.RecyclerView)
    back_link.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            onBackPressed()
        }
    })
    // The list is loaded once per creation; nothing else in this activity calls the method again.
    HitCommissionListApi()
}

    /**
     * Builds a form POST, queues it and returns at once. The listeners then run later on the main
     * thread, where Volley delivers its results, and they do all the parsing and UI work.
     */
    fun HitCommissionListApi() {
        // Emptied first so that a repeat call does not append new rows after the old ones.
        model_list.clear()

        val loading = ProgressDialog(this@MyCommissionActivity)
        loading.setMessage("\tPlease Wait...")
        // The back button cannot close the dialog; only the success or error listener dismisses
        // it.
        loading.setCancelable(false)
        loading.show()
        try {
            val URL = "https://recharge-api.example/web-services/mobile-url-go-new/my-commission"
            val commissionRequest: StringRequest = object : StringRequest(Request.Method.POST,URL,
                Response.Listener<String> { response ->
                    println("fffff"+ response)
                    // Closed before parsing, so every path through the success listener leaves the
                    // screen usable.
                    loading.dismiss()
                    try {
                        // Only the first object of the "server" array is read; a missing key or
                        // malformed body throws into the catch below, which logs it and shows
                        // "Server Error".
                        val jsonArray = JSONObject(response).getJSONArray("server")
                        val inobject = jsonArray.getJSONObject(0)
                        val RESPONSESTATUS = inobject.getString("RESPONSESTATUS")
                        // Status "0" carries the server's own text in MESSAGE, which is shown as a
                        // popup. Any value other than "0" or "1" matches neither branch and leaves
                        // the list empty with no message.
                        if (RESPONSESTATUS=="0"){

                            val MSG = inobject.getString("MESSAGE")
                            PopupTools.NoRecordPopup(this@MyCommissionActivity,MSG)
                        } else if (RESPONSESTATUS.equals("1")) {

                            val inside = inobject.getJSONArray("data")
                            // Example: a data array of three objects yields three models in array
                            // order, while an empty array leads to the "No Record Found" popup.
                            if (inside.length() > 0) {
                                val length: Int = inside.length()
                                var i = 0
                                while (i < length) {
                                    val insider = inside.getJSONObject(i)
                                        // Each field is read with getString, so an object missing
                                        // category, std_op_name or ref_per throws and ends the
                                        // loop; rows added before it stay in model_list.
                                        val model = CommissionListModel(
                                            insider.getString("category"),
                                            insider.getString("std_op_name"),
                                            insider.getString("ref_per")
                                        )
                                        model_list.add(model)
                                        // Built over model_list after each row is added, so the
                                        // adapter left attached after the last pass was built with
                                        // every parsed row.
                                        adapter = CommissionList_Adapter(this@MyCommissionActivity, model_list)
                                        RecyclerView.layoutManager = LinearLayoutManager(applicationContext)
                                        RecyclerView.itemAnimator = DefaultItemAnimator()
                                        RecyclerView.adapter = adapter
                                        adapter.notifyDataSetChanged()


                                    i++
                                }
                            } else {
                                val MSG = "No Record Found"
                                PopupTools.NoRecordPopup(this@MyCommissionActivity,MSG)
                            }
                        }
                    } catch (e: Exception) {
                        loading.dismiss()
                        println("fffff+"+ e)
                        UtilsClass.showToast(this@MyCommissionActivity, "Server Error")
                    }
                },
                Response.ErrorListener { error ->
                    loading.dismiss()
                    // Network and HTTP failures reach only the log; the user sees the dialog close
                    // with no message.
                    println("fffff+"+ error)
                    Log.d("ERROR","could not resolve: "+ error)
                }
            ) {
                // Volley sends these pairs as the form-encoded body; username is the single key.
                override fun getParams(): MutableMap<String, String> {
                    // Posting the stored login token as the username
                    val params: MutableMap<String, String> = HashMap()
                    params["username"] = Token
                    return params
                }
            }
            // The app's one request queue takes the request. The retry policy is attached after the
            // request is queued.
            (application as MyApplication).requestQueue.add(commissionRequest)
            commissionRequest.setRetryPolicy(object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    // Volley counts this in milliseconds, so each attempt may wait 50 seconds for
                    // a reply.
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                // One attempt: the error goes on to the error listener, which closes the dialog.
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    throw error
                }
            })
        } catch (e: Exception) {

        }
    }
}
