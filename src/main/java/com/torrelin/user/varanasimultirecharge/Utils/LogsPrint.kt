/*
 * Debug-logs title and message as "title: message" under the given tag.
 */
package com.torrelin.user.varanasimultirecharge.Utils

import android.util.Log

class LogsPrint {
    companion object {
        fun logs(tag: String, title: String, message: String) {
            Log.d(tag, "$title: $message")
        }
    }
}
