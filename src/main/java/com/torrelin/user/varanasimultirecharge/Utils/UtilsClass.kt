/*
 * Shows the given text in a long toast. Any Context works, such as an Activity or
 * requireContext().
 */
package com.torrelin.user.varanasimultirecharge.Utils

import android.content.Context
import android.widget.Toast

class UtilsClass {
    companion object {
        fun showToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }
}
