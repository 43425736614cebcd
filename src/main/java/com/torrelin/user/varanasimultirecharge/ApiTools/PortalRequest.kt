package com.torrelin.user.varanasimultirecharge.ApiTools

import android.app.Activity
import android.app.ProgressDialog
import android.util.Log

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.varanasimultirecharge.MyApplication
import com.torrelin.user.varanasimultirecharge.Utils.UtilsClass

import org.json.JSONArray
import org.json.JSONObject

/**
 * Volley form posts in MyCommissionActivity's manner, for the screens that list or send through
 * the absolute ApiInfo paths: a progress dialog while waiting, then the reply's first "server"
 * object; a reply that cannot be read shows "Server Error".
 */
class PortalRequest {
    companion object {
        fun send(activity: Activity, url: String, params: Map<String, String>, onServer: (JSONObject) -> Unit) {
            send(activity, { listener, errorListener ->
                object : StringRequest(Request.Method.POST, url, listener, errorListener) {
                    // The params are copied into a HashMap because Volley wants a MutableMap,
                    // which also keeps the caller's map unchanged.
                    override fun getParams(): MutableMap<String, String> = HashMap(params)
                }
            }, onServer)
        }

        /**
         * Sends the request that build makes from the two listeners; onError hears a failed
         * request after the dialog has closed.
         */
        fun send(activity: Activity, build: (Response.Listener<String>, Response.ErrorListener) -> StringRequest,
                 onServer: (JSONObject) -> Unit, onError: (VolleyError) -> Unit = { Log.d("ERROR", "could not resolve: $it") }) {
            // The dialog cannot be cancelled, so the user waits for the reply. Both listeners
            // dismiss it before any callback runs.
            val loading = ProgressDialog(activity)
            loading.setMessage("\tPlease Wait...")
            loading.setCancelable(false)
            loading.show()
            val listener = Response.Listener<String> { response ->
                loading.dismiss()
                try {
                    // Only the first "server" object is read. Non-JSON text, a missing "server"
                    // key or an empty array lands in the catch, and so does any exception thrown
                    // inside onServer; each shows the same toast.
                    onServer(JSONObject(response).getJSONArray("server").getJSONObject(0))
                } catch (e: Exception) {
                    Log.d("PortalRequest", "could not read: $response", e)
                    UtilsClass.showToast(activity, "Server Error")
                }
            }
            val errorListener = Response.ErrorListener { error ->
                loading.dismiss()
                onError(error)
            }
            (activity.application as MyApplication).requestQueue.add(build(listener, errorListener))
        }

        /**
         * Hands the "data" rows of a "1" reply to onRows; status "0" shows the portal's MESSAGE and
         * an empty list "No Record Found", as MyCommissionActivity does.
         */
        fun list(activity: Activity, url: String, params: Map<String, String>, onRows: (JSONArray) -> Unit) {
            send(activity, url, params) { server ->
                val rows = server.optJSONArray("data") ?: JSONArray()
                // A missing RESPONSESTATUS makes getString throw, and send turns that into "Server
                // Error". Any status other than "0" that has rows reaches onRows.
                if (server.getString("RESPONSESTATUS") == "0") {
                    PopupTools.NoRecordPopup(activity, server.getString("MESSAGE"))
                } else if (rows.length() == 0) {
                    PopupTools.NoRecordPopup(activity, "No Record Found")
                } else {
                    onRows(rows)
                }
            }
        }
    }
}
