// Stand-in for the AEPS payment SDK's EkoPayActivity (the SDK is not served by any registry).
// It does no payment: it answers AEPSActivity's launch with RESULT_OK and a "result" string built
// from the settings it was given, or RESULT_CANCELED with a message when a setting is missing.
package `in`.co.eko.ekopay

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class EkoPayActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val keys = listOf("environment", "product", "secret_key_timestamp", "secret_key", "developer_key",
            "initiator_id", "callback_url", "user_code", "initiator_logo_url", "partner_name", "language")
        val missing = keys.filter { intent.getStringExtra(it).isNullOrEmpty() }
        if (missing.isEmpty()) {
            val result = "{\"status\":\"0\",\"message\":\"AEPS session opened\",\"product\":\"" +
                intent.getStringExtra("product") + "\",\"user_code\":\"" + intent.getStringExtra("user_code") +
                "\",\"environment\":\"" + intent.getStringExtra("environment") + "\"}"
            setResult(RESULT_OK, Intent().putExtra("result", result))
        } else {
            setResult(RESULT_CANCELED, Intent().putExtra("result", "missing settings: " + missing.joinToString()))
        }
        finish()
    }
}
