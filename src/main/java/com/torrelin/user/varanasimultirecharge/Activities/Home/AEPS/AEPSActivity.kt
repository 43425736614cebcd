/*
 * Serves as the AEPS menu screen: onCreate reads the saved login token, then wires a back icon and
 * four cards, three of which only open other activities. The transaction card calls
 * HitInitiateAEPSApi, which queues AEPSHitinitiateRequest; that request reads this activity's
 * Token as its username field. When the reply's RESPONSESTATUS is not "1", eleven string fields
 * from the reply are copied into extras and EkoPayActivity is started for a result.
 * onActivityResult matches that request code and shows the returned "result" extra as a toast.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.AEPS

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.android.volley.Response
import com.torrelin.user.varanasimultirecharge.ApiTools.AppInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MyApplication
import com.torrelin.user.varanasimultirecharge.R

import `in`.co.eko.ekopay.EkoPayActivity

import org.json.JSONArray
import org.json.JSONObject

class AEPSActivity : AppCompatActivity() {

    /**
     * Tags the EkoPayActivity launch so onActivityResult can tell its reply apart from other
     * results.
     */
    val AEPS_REQUEST_CODE = 10923

    lateinit var back_link: ImageView
    lateinit var btn_Settlement_bank_link: CardView
    lateinit var btn_Settlement_request_link: CardView
    lateinit var btn_transaction_history_link: CardView
    lateinit var btn_transaction_link: CardView

    /**
     * Filled in onCreate before any listener exists, so the only path that queues a request reads
     * a loaded value.
     */
    var Token = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_a_e_p_s)

        Token = TokenInfo.getSharedPreferences(applicationContext, AppInfo.login_key)

        back_link = findViewById(R.id.back_link)
        btn_transaction_link = findViewById(R.id.btn_transaction_link)
        btn_transaction_history_link = findViewById(R.id.btn_transaction_history_link)
        btn_Settlement_bank_link = findViewById(R.id.btn_Settlement_bank_link)
        btn_Settlement_request_link = findViewById(R.id.btn_Settlement_request_link)


        back_link.setOnClickListener {
            onBackPressed()
        }

        // Only this card talks to the server; the other three just start screens.
        btn_transaction_link.setOnClickListener {
                HitInitiateAEPSApi()
        }

        btn_transaction_history_link.setOnClickListener {

            val intent = Intent(this, TransactionListActivity::class.java)
            startActivity(intent)

        }

        btn_Settlement_bank_link.setOnClickListener {

            val intent = Intent(this, SettlementsBankActivity::class.java)
            startActivity(intent)

        }

        btn_Settlement_request_link.setOnClickListener {

            val intent = Intent(this, AddSettlementActivity::class.java)
            startActivity(intent)

        }

    }


    /**
     * Parses the reply as a "server" array whose first object carries RESPONSESTATUS, MESSAGE and
     * the launch fields; both the success listener and the error listener dismiss the dialog.
     */
    fun HitInitiateAEPSApi() {

        val loading = ProgressDialog(this)
        loading.setMessage("\tAEPS Loading...")
        // Not cancellable, so the user stays on the dialog until a listener dismisses it.
        loading.setCancelable(false)
        loading.show()


        try {
            var URL = "https://recharge-api.example/web-services/mobile-url-go-new/aeps/transaction/initiate"
            var jsonObject: JSONObject? = null

            val activity = this
            val responseListener = Response.Listener<String> { response ->
                loading.dismiss()

                try {
                    jsonObject = JSONObject(response)

                    // getJSONArray and getString throw on a missing key rather than returning
                    // null, so any absent field ends in the catch below with "Server Error".
                    val msg: JSONArray? = jsonObject?.getJSONArray("server")

                    val inobject = msg?.getJSONObject(0)

                    val STATUS = inobject?.getString("RESPONSESTATUS")
                    val MSG = inobject?.getString("MESSAGE")


                    // Status "1" only shows the message; any other string shows it and then
                    // launches EkoPayActivity, e.g. "0" with MESSAGE "ok" toasts "ok" and starts
                    // the launch.
                    if (STATUS == "1") {


                        Toast.makeText(activity, MSG, Toast.LENGTH_LONG).show()


                    } else {


                        Toast.makeText(activity, MSG, Toast.LENGTH_LONG).show()

                        // Each value goes into the bundle under the same key it had in the reply,
                        // so the two sets of keys must stay matched.
                        val environment = inobject?.getString("environment")
                        val product = inobject?.getString("product")
                        val secret_key_timestamp = inobject?.getString("secret_key_timestamp")
                        val secret_key = inobject?.getString("secret_key")
                        val developer_key = inobject?.getString("developer_key")
                        val initiator_id = inobject?.getString("initiator_id")
                        val callback_url = inobject?.getString("callback_url")
                        val user_code = inobject?.getString("user_code")
                        val initiator_logo_url = inobject?.getString("initiator_logo_url")
                        val partner_name = inobject?.getString("partner_name")
                        val language = inobject?.getString("language")

                        val intent = Intent(activity, EkoPayActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("environment", environment)
                        bundle.putString("product", product)
                        bundle.putString("secret_key_timestamp", secret_key_timestamp)
                        bundle.putString("secret_key", secret_key)
                        bundle.putString("developer_key", developer_key)
                        bundle.putString("initiator_id", initiator_id)
                        bundle.putString("callback_url", callback_url)
                        bundle.putString("user_code", user_code)
                        bundle.putString("initiator_logo_url", initiator_logo_url)
                        bundle.putString("partner_name", partner_name)
                        bundle.putString("language", language)

                        intent.putExtras(bundle)
                        // Using AEPS_REQUEST_CODE here is what routes the launched screen's
                        // outcome into onActivityResult.
                        activity.startActivityForResult(intent, AEPS_REQUEST_CODE)

                    }

                } catch (e: java.lang.Exception) {
                    // Malformed JSON or missing keys launch nothing and show "Server Error".
                    loading.dismiss()
                    Toast.makeText(activity ,"Server Error" ,Toast.LENGTH_LONG).show()
                }

            }

            // Volley network or HTTP failures get the same dismiss and "Server Error" toast as a
            // parse failure.
            val errorListener = Response.ErrorListener { error ->
                loading.dismiss()
                Toast.makeText(activity ,"Server Error" ,Toast.LENGTH_LONG).show()
            }

            val initiateRequest = AEPSHitinitiateRequest( URL , this , responseListener , errorListener )

            // The request goes on the app's one shared queue.
            (application as MyApplication).requestQueue.add(initiateRequest)

            initiateRequest.setRetryPolicy(AEPSHitinitiateRetryPolicy())

        } catch (e: Exception) {

        }
    }

    /**
     * Results with other request codes fall through untouched; RESULT_OK reads data with !!, so
     * that branch relies on the launched screen returning an Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AEPS_REQUEST_CODE) {

            when (resultCode) {
                Activity.RESULT_OK -> {

                    Toast.makeText(this, data!!.getStringExtra("result"), Toast.LENGTH_LONG).show()


                }
                // On cancel a toast appears only when data exists and its "result" extra is
                // non-null and not empty.
                Activity.RESULT_CANCELED -> {
                    if (data != null) {
                        val result = data.getStringExtra("result")

                        if (result != null) {
                            if (result.equals("", ignoreCase = true)) {

                            } else {
                                Toast.makeText(this, result, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }

        }
    }
}
