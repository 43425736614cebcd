/*
 * Checks PopupTools under Robolectric. Popup1 must show its message in a dialog whose OK button
 * dismisses it, and two progress dialogs opened back to back must both be gone after a single
 * hide.
 */
package com.torrelin.user.varanasimultirecharge

import android.widget.Button
import android.app.Activity
import com.torrelin.user.varanasimultirecharge.ApiTools.PopupTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class PopupToolsTest : PortalTestBase() {
    @Test
    fun popup1ShowsTheMessageAndOkClosesIt() {
        val screen = launch<Activity>()
        PopupTools.Popup1(screen, "Saved")
        assertEquals("Saved", dialogText())
        val dialog = latestDialog()!!
        dialog.findViewById<Button>(R.id.btn_ok).performClick()
        idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun anOverlappingProgressDialogIsNotLeftShowing() {
        val screen = launch<Activity>()
        PopupTools.showProgressDialog(screen)
        val first = latestDialog()!!
        // The second show comes before any hide, so the one hide that follows must still leave
        // neither dialog showing.
        PopupTools.showProgressDialog(screen)
        PopupTools.hideProgressDialog(screen)
        idle()
        assertFalse(first.isShowing)
        assertFalse(latestDialog()!!.isShowing)
    }
}
