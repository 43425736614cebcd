/*
 * Volley POST whose single form field is username, read from the given RechargeActivity's token
 * when the request body is built.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class RechargeHitCircleRequest(
    url: String,
    private val receiver: RechargeActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getParams(): Map<String, String> {
        return hashMapOf( "username" to receiver.token )
    }
}
