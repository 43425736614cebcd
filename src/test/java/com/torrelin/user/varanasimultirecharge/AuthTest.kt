/*
 * Exercises login, the OTP step, password reset and signup through the real screens against the
 * in-test portal. Each test checks both the UI and what gets stored: the token in TokenInfo, the
 * member name and ID in GetSetValue, and the tokens and OTPs the portal holds. logIn returns the
 * Login screen so a test can wait for the activity it starts next.
 */
package com.torrelin.user.varanasimultirecharge

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.torrelin.user.varanasimultirecharge.Activities.Login
import com.torrelin.user.varanasimultirecharge.Activities.MainHomeActivity
import com.torrelin.user.varanasimultirecharge.Activities.Signup
import com.torrelin.user.varanasimultirecharge.ApiTools.AppInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.InterfaceTools.GetSetValue
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AuthTest : PortalTestBase() {
    @Test
    fun startWithoutLoginKeyLandsOnLogin() {
        // With no stored login key, the home screen finishes itself and starts Login.
        val home = launch<MainHomeActivity>()
        assertTrue(home.isFinishing)
        follow<Login>(home)
    }

    @Test
    fun seededMemberLogsInAndLandsOnHome() {
        val screen = logIn("9000000001", "asha123")
        waitUntil("home opened") { started(screen) == MainHomeActivity::class.java.name }
        assertTrue(screen.isFinishing)
        // The stored token must be one the portal issued for member M1001. The user type R and the
        // member's name and ID must also be saved.
        val token = TokenInfo.getToken(app)
        assertEquals("M1001", portal.tokens[token])
        assertEquals("R", TokenInfo.getUserType(app))
        assertEquals("Asha Traders", GetSetValue.getSharedPreferencesName(app))
        assertEquals("M1001", GetSetValue.getSharedPreferencesID(app))
    }

    @Test
    fun wrongPasswordIsRefusedAndNothingStored() {
        logIn("9000000001", "wrong")
        assertEquals("Invalid username or password", dialogText())
        // A refused login leaves the token empty and the portal with no issued tokens.
        assertEquals("", TokenInfo.getToken(app))
        assertTrue(portal.tokens.isEmpty())
    }

    @Test
    fun emptyFieldsAreRefusedBeforeAnyCall() {
        logIn("", "asha123")
        assertEquals("Please Enter Username !", toast())
        logIn("9000000001", "")
        assertEquals("Please Enter Password !", toast())
        // Both blank-field checks fire before any network call, so the portal logged no request at
        // all.
        assertTrue(portal.requests.isEmpty())
    }

    @Test
    fun otpMemberLogsInThroughTheOtpStep() {
        val screen = logIn("9000000003", "chetan123")
        val otpBox = screen.findViewById<View>(R.id.lay_otp)
        // Member 9000000003 needs an OTP, so the OTP box appears and no token is stored yet.
        waitUntil("OTP step") { otpBox.visibility == View.VISIBLE }
        assertEquals("", TokenInfo.getToken(app))

        screen.type(R.id.edt_otp, "000000")
        screen.tap(R.id.btn_verify_otp)
        assertEquals("Invalid OTP", dialogText())
        latestDialog()!!.dismiss()

        // portal.otps holds one pending entry, and its second value is the code. Typing that code
        // completes the login and stores M1003's token.
        screen.type(R.id.edt_otp, portal.otps.values.single().second)
        screen.tap(R.id.btn_verify_otp)
        waitUntil("home opened") { started(screen) == MainHomeActivity::class.java.name }
        assertEquals("M1003", portal.tokens[TokenInfo.getToken(app)])
    }

    @Test
    fun forgotPasswordShowsThePortalsMessage() {
        val screen = launch<Login>()
        screen.type(R.id.edt_username, "9000000002")
        // Forgot uses the username already typed in the field. Afterwards the old password fails,
        // which shows the reset changed it.
        screen.tap(R.id.txt_forgot)
        assertEquals("A new password has been sent to your mobile", dialogText())
        latestDialog()!!.dismiss()
        logIn("9000000002", "bharat123")
        assertEquals("Invalid username or password", dialogText())
    }

    @Test
    fun signupFillsItsListsAndTheNewMemberCanLogIn() {
        val screen = launch<Signup>()
        val states = screen.findViewById<Spinner>(R.id.spState)
        val districts = screen.findViewById<Spinner>(R.id.spDistrict)
        // The spinners fill from separate calls. Waiting for two districts and a gender adapter
        // ensures all the lists have arrived before the defaults are checked.
        waitUntil("spinners filled") { districts.adapter?.count == 2 && screen.findViewById<Spinner>(R.id.spGender).adapter != null }
        assertEquals("Retailer", screen.findViewById<Spinner>(R.id.type).selectedItem)
        assertEquals("Varanasi", districts.selectedItem)

        // Choosing the second state reloads the district list, with Patna first.
        states.setSelection(1)
        waitUntil("districts of Bihar") { districts.adapter.getItem(0) == "Patna" }

        screen.findViewById<EditText>(R.id.addacname).setText("Deepak Telecom")
        screen.findViewById<EditText>(R.id.edt_mobile).setText("9000000044")
        screen.findViewById<Button>(R.id.btn_add_account).performClick()
        assertTrue(dialogText(R.id.txt_head).startsWith("Member added successfully"))
        val created = portal.memberByMobile("9000000044")!!
        assertEquals("21", created.get("district").asString)

        // The password the portal generated for the new member is read back from its record and
        // must log in.
        val login = logIn("9000000044", created.get("password").asString)
        waitUntil("home opened") { started(login) == MainHomeActivity::class.java.name }
    }

    @Test
    fun signupWithoutANameIsRefused() {
        val screen = launch<Signup>()
        screen.findViewById<EditText>(R.id.edt_mobile).setText("9000000044")
        screen.findViewById<Button>(R.id.btn_add_account).performClick()
        // A missing name is refused with a toast, and no member is created.
        assertEquals("Please Enter Name !", toast())
        assertNull(portal.memberByMobile("9000000044"))
    }
}
