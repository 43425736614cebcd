/*
 * Posts username and category, both read from RechargeActivity when Volley builds the body, so a
 * change to category before sending is picked up.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class RechargeHitOprRequest(
    url: String,
    private val receiver: RechargeActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getParams(): Map<String, String> {
        return hashMapOf( "username" to receiver.token , "category" to receiver.category )
    }
}
