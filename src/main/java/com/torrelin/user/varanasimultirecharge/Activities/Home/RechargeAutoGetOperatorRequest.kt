/*
 * Posts username from RechargeActivity's token and mobile from its trimmed edt_mobile text, both
 * read when Volley builds the body, so the field's current contents are sent.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class RechargeAutoGetOperatorRequest(
    url: String,
    private val receiver: RechargeActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getParams(): Map<String, String> {
        return hashMapOf( "username" to receiver.token,
            "mobile" to receiver.edt_mobile.text.toString().trim())
    }

}
