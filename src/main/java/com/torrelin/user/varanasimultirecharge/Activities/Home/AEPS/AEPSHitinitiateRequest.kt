/*
 * Builds the POST for the AEPS initiate call, whose only form field is username, taken from the
 * given AEPSActivity's Token when Volley builds the body.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.AEPS

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class AEPSHitinitiateRequest(
    url: String,
    private val receiver: AEPSActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getParams(): Map<String, String> {
        return hashMapOf("username" to receiver.Token)
    }
}
