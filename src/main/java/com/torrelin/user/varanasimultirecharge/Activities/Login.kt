/*
 * Drives member login in one or two steps. The login button sends username, password, the device's
 * ANDROID_ID and '1'. That reply and the OTP button's reply both go through one observer into
 * onLoginSuccess. A status '1' reply carrying an otp_key stores the key and reveals the OTP
 * section. Status '1' without one saves the token, user type, name and id and moves on to
 * MainHomeActivity. The forgot link sends the username field to the reset call, whose reply shows
 * in a popup.
 */
package com.torrelin.user.varanasimultirecharge.Activities

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.torrelin.user.varanasimultirecharge.ApiTools.AppInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.InterfaceTools.GetSetValue
import com.torrelin.user.varanasimultirecharge.ApiTools.PopupTools
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.LoginResponse
import com.torrelin.user.varanasimultirecharge.MODELS.CommonResponse
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.LogsPrint
import com.torrelin.user.varanasimultirecharge.Utils.UtilsClass
import com.torrelin.user.varanasimultirecharge.repository.APiState
import com.torrelin.user.varanasimultirecharge.viewmodel.AuthenticationViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Member login with username and password, then the OTP step when the portal asks for one. A
 * successful login stores the session and opens MainHomeActivity.
 */
class Login : AppCompatActivity() {
    private var TAG: String = Login::class.java.simpleName
    lateinit var edt_username: EditText
    lateinit var edt_password: EditText
    lateinit var edt_otp: EditText
    lateinit var btn_login: Button
    lateinit var btn_verify_otp: Button
    lateinit var lay_otp: LinearLayout
    lateinit var txt_forgot: TextView
    lateinit var txt_signup: TextView
    /**
     * Key from the first login reply, sent back together with the typed OTP. It stays empty until
     * a reply asks for an OTP.
     */
    var otp_key = ""

    private val authenticationViewModel: AuthenticationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initViews()
        handleClickListener()
        setUpObserver()
    }

    private fun initViews() {
        edt_username = findViewById(R.id.edt_username)
        edt_password = findViewById(R.id.edt_password)
        edt_otp = findViewById(R.id.edt_otp)
        btn_login = findViewById(R.id.btn_login)
        btn_verify_otp = findViewById(R.id.btn_verify_otp)
        lay_otp = findViewById(R.id.lay_otp)
        txt_forgot = findViewById(R.id.txt_forgot)
        txt_signup = findViewById(R.id.txt_signup)
    }

    private fun handleClickListener() {
        btn_login.setOnClickListener {
            // Username and password are checked only for being empty, without trimming. A lone
            // space therefore passes, and the text is sent exactly as typed.
            if (edt_username.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Username !")
            } else if (edt_password.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Password !")
            } else {
                // A null ANDROID_ID is sent as an empty string.
                val android_id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
                authenticationViewModel.hitLoginApi(edt_username.text.toString(), edt_password.text.toString(), android_id, "1")
            }
        }
        btn_verify_otp.setOnClickListener {
            if (edt_otp.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter OTP !")
            } else {
                // Sends the username as it is in the field now, with the otp_key kept from the
                // first reply.
                authenticationViewModel.hitLoginOtpApi(edt_username.text.toString(), otp_key, edt_otp.text.toString())
            }
        }
        txt_forgot.setOnClickListener {
            // The forgot link reuses the username field; its toast asks for a mobile.
            if (edt_username.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Mobile !")
            } else {
                authenticationViewModel.hitResetPassword(edt_username.text.toString())
            }
        }
        txt_signup.setOnClickListener {
            startActivity(Intent(this, Signup::class.java))
        }
    }

    private fun setUpObserver() {
        // One observer serves both login steps, so a reply from either one ends in onLoginSuccess,
        // and the progress dialog is shown and hidden the same way.
        val loginObserver = Observer<APiState<LoginResponse>> { state ->
            when (state) {
                is APiState.Loading -> PopupTools.showProgressDialog(this)
                is APiState.Error -> {
                    PopupTools.hideProgressDialog(this)
                    UtilsClass.showToast(this, state.message)
                }
                is APiState.Success -> {
                    PopupTools.hideProgressDialog(this)
                    onLoginSuccess(state.data)
                }
            }
        }
        authenticationViewModel.loginHoldLiveData.observe(this, loginObserver)
        authenticationViewModel.loginHoldOtpLiveData.observe(this, loginObserver)

        authenticationViewModel.resetPasswordHoldLiveData.observe(this, Observer { state ->
            when (state) {
                is APiState.Loading -> PopupTools.showProgressDialog(this)
                is APiState.Error -> {
                    PopupTools.hideProgressDialog(this)
                    UtilsClass.showToast(this, state.message)
                }
                is APiState.Success -> {
                    PopupTools.hideProgressDialog(this)
                    onResetPasswordSuccess(state.data)
                }
            }
        })
    }

    private fun onLoginSuccess(data: LoginResponse?) {
        val server = data?.server?.get(0)
        // The otp_key check comes first. A status '1' reply with a non-empty otp_key never stores
        // the session, even if it also carries a token.
        if (server?.RESPONSESTATUS == "1" && !server.otp_key.isNullOrEmpty()) {
            // the portal asks for the OTP it sent before it gives the session
            otp_key = server.otp_key
            lay_otp.visibility = View.VISIBLE
            UtilsClass.showToast(this, server.MESSAGE ?: "")
        } else if (server?.RESPONSESTATUS == "1") {
            // The token and user type are stored under AppInfo keys before MainHomeActivity
            // starts. finish then removes Login, so pressing back does not return here.
            TokenInfo.setSharedPreferences(this, AppInfo.login_key, server.token)
            TokenInfo.setSharedPreferences(this, AppInfo.user_type, server.usertype)
            GetSetValue.setSharedPreferencesNameID(this, server.name, server.id)
            startActivity(Intent(this, MainHomeActivity::class.java))
            finish()
        } else {
            // A status other than '1', or no server entry, shows the portal's message, or an empty
            // one if there is none.
            PopupTools.Popup(this, server?.MESSAGE ?: "")
        }
        LogsPrint.logs(TAG, "Success", data.toString())
    }

    private fun onResetPasswordSuccess(data: CommonResponse?) {
        // Shows the reset reply's message whatever its status.
        PopupTools.Popup(this, data?.server?.get(0)?.MESSAGE ?: "")
        LogsPrint.logs(TAG, "Success", data.toString())
    }
}
