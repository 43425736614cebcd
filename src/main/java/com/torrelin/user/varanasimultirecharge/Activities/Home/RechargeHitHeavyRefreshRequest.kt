/*
 * Posts three form fields read from RechargeActivity when the body is built: username from token,
 * number from the trimmed edt_mobile text, and operator from imgid.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class RechargeHitHeavyRefreshRequest(
    url: String,
    private val receiver: RechargeActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {


    override fun getParams(): Map<String, String> {
        return hashMapOf( "username" to receiver.token,
                     "number" to receiver.edt_mobile.text.toString().trim(),
                     "operator" to receiver.imgid)
    }
}
