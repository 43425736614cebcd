package com.torrelin.user.varanasimultirecharge.Activities.Home.AEPS

import com.android.volley.RetryPolicy
import com.android.volley.VolleyError

/**
 * One attempt with a 50 second timeout: an initiate request is not sent twice.
 */
class AEPSHitinitiateRetryPolicy : RetryPolicy {
    override fun getCurrentTimeout(): Int = 50000

    override fun getCurrentRetryCount(): Int = 0

    @Throws(VolleyError::class)
    override fun retry(error: VolleyError) {
        // Rethrowing makes Volley give up at once and hand this error to the error listener.
        throw error
    }
}
