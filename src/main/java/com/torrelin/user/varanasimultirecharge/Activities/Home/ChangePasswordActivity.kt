/*
 * Sends the old and new passwords with the member's token to the change-password endpoint and
 * shows the portal's message. Both fields must be non-empty; the device checks nothing else, such
 * as length or a confirmation field.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PopupTools
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.UtilsClass

/**
 * Changes the member's password; the portal checks the old one.
 */
class ChangePasswordActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_old_password: EditText
    lateinit var edt_new_password: EditText
    lateinit var btn_submit_link: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        back_link = findViewById(R.id.back_link)
        edt_old_password = findViewById(R.id.edt_old_password)
        edt_new_password = findViewById(R.id.edt_new_password)
        btn_submit_link = findViewById(R.id.btn_submit_link)
        back_link.setOnClickListener { onBackPressed() }
        btn_submit_link.setOnClickListener {
            // Neither password is trimmed, so a field of only spaces passes this check and is sent
            // as typed.
            if (edt_old_password.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Old Password !")
            } else if (edt_new_password.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter New Password !")
            } else {
                // The token is read from TokenInfo at tap time rather than cached in the activity,
                // and it identifies the member to the portal.
                val params = mapOf("username" to TokenInfo.getToken(applicationContext),
                    "old_password" to edt_old_password.text.toString(), "new_password" to edt_new_password.text.toString())
                // Both fields are emptied on any reply, even one that rejects the old password, so
                // after a failure the user retypes both.
                PortalRequest.send(this, ApiInfo.change_pass, params) { server ->
                    edt_old_password.setText("")
                    edt_new_password.setText("")
                    PopupTools.Popup(this, server.getString("MESSAGE"))
                }
            }
        }
    }
}
