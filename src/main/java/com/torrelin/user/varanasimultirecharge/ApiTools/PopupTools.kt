/*
 * Shows the app's modal popups through static helpers on a companion object. Each helper inflates
 * a layout, shows it as an AlertDialog or Dialog, fills its text views from the arguments and
 * wires an OK button that dismisses it. Several result popups also start MainHomeActivity and
 * finish the caller on OK, so they need an Activity as context. The only shared state is the
 * progress spinner: showProgressDialog keeps its Dialog in ApiInfo.dialog, and hideProgressDialog
 * dismisses whatever is stored there. openUrlInChrome tries a Chrome-specific URI first and falls
 * back to the plain URL.
 */
package com.torrelin.user.varanasimultirecharge.ApiTools

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.torrelin.user.varanasimultirecharge.Activities.MainHomeActivity
import com.torrelin.user.varanasimultirecharge.R

/**
 * Holds no instance state; every helper sits in the companion object, so callers invoke them as
 * PopupTools.Name(...) without creating an instance.
 */
class PopupTools {
    companion object {
        /**
         * Only ActivityNotFoundException from the Chrome attempt leads to the fallback; any other
         * exception, including one from the fallback itself, reaches the outer catch and is
         * dropped silently. A null context skips both launches without an error, and NEW_TASK lets
         * either launch start from a non-Activity context.
         */
        fun openUrlInChrome(context: Context?, url: String) {
            try {
                try {
                    // The url is appended as-is, without encoding, so every character it contains
                    // becomes part of this URI's query string.
                    val uri = Uri.parse("googlechrome://navigate?url=$url")
                    val i = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    val uri = Uri.parse(url)
                    val i = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(i)
                }
            } catch (e: Exception) {

            }
        }

        fun Popup1(context: Context?, Message: String?): String? {

            // context!! throws on null, so callers must pass a real context. This shows the
            // dialog, whose OK closes it, and returns the message passed in.
            var dialog: Dialog = Dialog(context!!)
            // requestFeature has to run before setContentView, since Android throws if a window
            // feature is requested after content is set.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so Back and touches outside the dialog leave it open.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.topup)
            // Both calls change the window before show(); the transparent background lets only the
            // layout's own shape appear.
            dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            // Dialog.findViewById works only after setContentView has run; the casts throw if the
            // layout lacks these ids or holds other view types there.
            val message = dialog.findViewById(R.id.txt_message) as TextView
            val btn_ok = dialog.findViewById(R.id.btn_ok) as Button
            message.text = Message
            btn_ok.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()

            return Message
        }

        /**
         * Shows the same topup layout as Popup1 but builds it with AlertDialog.Builder, which
         * stays cancelable by default, so Back or an outside touch also closes it. The message is
         * returned unchanged.
         */
        fun Popup(context: Context, Message: String): String {
            var layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent, so the root gets no layout params from a container; setView
            // on the builder attaches it to the dialog.
            var customView = layoutInflater.inflate(R.layout.topup, null)
            var mBuilder = AlertDialog.Builder(context).setView(customView)
            // show() creates and displays the dialog in one step; the text and listener set
            // afterwards still take effect because customView is the same instance the dialog
            // holds.
            var mAlertDialog = mBuilder.show()
            mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val txt_message = customView.findViewById(R.id.txt_message) as TextView
            val btn_ok = customView.findViewById(R.id.btn_ok) as Button
            txt_message.text = Message
            btn_ok.setOnClickListener {
                mAlertDialog.dismiss()
            }
            return Message
        }


        /**
         * Same flow as Popup with the topup1 layout; it sets the DialogAnimation1 style and leaves
         * the window background at its default instead of making it transparent.
         */
        fun NoRecordPopup(context: Context, Message: String): String {
            var layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            var customView = layoutInflater.inflate(R.layout.topup1, null)
            var mBuilder = AlertDialog.Builder(context).setView(customView)
            var mAlertDialog = mBuilder.show()
            // attributes is read after show(), and only windowAnimations is changed on it.
            var lp: WindowManager.LayoutParams? = mAlertDialog.window?.attributes
            lp?.windowAnimations = R.style.DialogAnimation1
            val txt_message = customView.findViewById(R.id.txt_message) as TextView
            val btn_ok = customView.findViewById(R.id.btn_ok) as Button
            txt_message.text = Message
            btn_ok.setOnClickListener {
                mAlertDialog.dismiss()
            }
            return Message
        }

        /**
         * The amount and message go into separate views of the topupsuccess layout, and the dialog
         * stays cancelable as the builder's default.
         */
        fun RchPopupSuccess(context: Context, Message: String, Amount: String) {

            var layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            var customView =
                layoutInflater.inflate(R.layout.topupsuccess, null)
            var mBuilder = AlertDialog.Builder(context).setView(customView)
            var mAlertDialog = mBuilder.show()
            val txt_amount = customView.findViewById(R.id.txt_amount) as TextView
            val txt_message = customView.findViewById(R.id.txt_message) as TextView
            val btn_ok = customView.findViewById(R.id.btn_ok) as Button
            txt_message.text = Message
            txt_amount.text = Amount


            // OK opens MainHomeActivity and finishes the caller, so Back does not return to the
            // recharge screen. The context must be an Activity, or the cast throws inside the
            // click handler.
            btn_ok.setOnClickListener {
                mAlertDialog.dismiss()
                // The intent carries no flags, so MainHomeActivity is placed on top of whatever
                // remains in the task below the finished caller.
                val intent = Intent(context, MainHomeActivity::class.java)
                context.startActivity(intent)
                (context as Activity).finish()
            }
        }

        /**
         * Same as RchPopupSuccess but with the topupfail layout; OK still goes home and finishes
         * the caller, so a failed result also leaves the recharge screen.
         */
        fun RchPopupFailed(context: Context, Message: String, Amount: String) {
            var layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            var customView =
                layoutInflater.inflate(R.layout.topupfail, null)
            var mBuilder = AlertDialog.Builder(context).setView(customView)
            var mAlertDialog = mBuilder.show()
            val txt_amount = customView.findViewById(R.id.txt_amount) as TextView
            val txt_message = customView.findViewById(R.id.txt_message) as TextView
            val btn_ok = customView.findViewById(R.id.btn_ok) as Button
            txt_message.text = Message
            txt_amount.text = Amount


            btn_ok.setOnClickListener {
                mAlertDialog.dismiss()
                val intent = Intent(context, MainHomeActivity::class.java)
                context.startActivity(intent)
                (context as Activity).finish()
            }
        }

        /**
         * Same as RchPopupSuccess but with the topuppending layout; the caller is finished on OK
         * in this case too.
         */
        fun RchPopupPending(context: Context, Message: String, Amount: String) {

            var layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            var customView =
                layoutInflater.inflate(R.layout.topuppending, null)
            var mBuilder = AlertDialog.Builder(context).setView(customView)
            var mAlertDialog = mBuilder.show()
            val txt_amount = customView.findViewById(R.id.txt_amount) as TextView
            val txt_message = customView.findViewById(R.id.txt_message) as TextView
            val btn_ok = customView.findViewById(R.id.btn_ok) as Button
            txt_message.text = Message
            txt_amount.text = Amount


            btn_ok.setOnClickListener {
                mAlertDialog.dismiss()
                val intent = Intent(context, MainHomeActivity::class.java)
                context.startActivity(intent)
                (context as Activity).finish()
            }
        }

        /**
         * Reuses the topupsuccess layout with a transparent window; OK goes home and finishes the
         * caller, so the context must be an Activity.
         */
        fun StockRequestPopup(context: Context, Message: String, Amount: String) {
            val requestInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val customView = requestInflater.inflate(R.layout.topupsuccess, null)
            val mBuilder = AlertDialog.Builder(context).setView(customView)
            val mAlertDialog = mBuilder.show()
            mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val txt_amount = customView.findViewById(R.id.txt_amount) as TextView
            val txt_message = customView.findViewById(R.id.txt_message) as TextView
            val btn_ok = customView.findViewById(R.id.btn_ok) as Button
            txt_message.text = Message
            txt_amount.text = Amount

            btn_ok.setOnClickListener {
                mAlertDialog.dismiss()
                val intent = Intent(context, MainHomeActivity::class.java)
                context.startActivity(intent)
                (context as Activity).finish()
            }
        }

        /**
         * Reuses topupsuccess for a message-only result; OK navigates home and finishes the caller
         * like the recharge popups.
         */
        fun StockTransferPopUp(context: Context, Message: String) {
            val layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val customView = layoutInflater.inflate(R.layout.topupsuccess, null)
            val mBuilder = AlertDialog.Builder(context).setView(customView)
            val mAlertDialog = mBuilder.show()
            val lp: WindowManager.LayoutParams? = mAlertDialog.window?.attributes
            lp?.windowAnimations = R.style.DialogAnimation1
            val txt_amount = customView.findViewById(R.id.txt_amount) as TextView
            val txt_message = customView.findViewById(R.id.txt_message) as TextView
            val btn_ok = customView.findViewById(R.id.btn_ok) as Button
            txt_message.text = Message
            // GONE rather than INVISIBLE, so the empty amount view takes no space in the layout.
            txt_amount.visibility = View.GONE

            btn_ok.setOnClickListener {
                mAlertDialog.dismiss()
                val intent = Intent(context, MainHomeActivity::class.java)
                context.startActivity(intent)
                (context as Activity).finish()
            }
        }

        /**
         * Unlike StockTransferPopUp, OK here only closes the dialog and the calling screen stays
         * open.
         */
        fun StockTransferFailurePopUp(context: Context, Message: String) {
            val layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val customView = layoutInflater.inflate(R.layout.topupfail, null)
            val mBuilder = AlertDialog.Builder(context).setView(customView)
            val mAlertDialog = mBuilder.show()
            val lp: WindowManager.LayoutParams? = mAlertDialog.window?.attributes
            lp?.windowAnimations = R.style.DialogAnimation1
            val txt_amount = customView.findViewById(R.id.txt_amount) as TextView
            val txt_message = customView.findViewById(R.id.txt_message) as TextView
            val btn_ok = customView.findViewById(R.id.btn_ok) as Button
            txt_message.text = Message
            txt_amount.visibility = View.GONE

            btn_ok.setOnClickListener {
                mAlertDialog.dismiss()

            }
        }

        /**
         * The message goes into txt_head of add_member_topup, and OK only closes the dialog.
         */
        fun MemberAddPopup(context: Context, Message: String) {
            var layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            var customView =
                layoutInflater.inflate(R.layout.add_member_topup, null)
            var mBuilder = AlertDialog.Builder(context).setView(customView)
            var mAlertDialog = mBuilder.show()
            val txt_head = customView.findViewById(R.id.txt_head) as TextView
            val btn_ok = customView.findViewById(R.id.btn_ok) as Button
            txt_head.text = Message


            btn_ok.setOnClickListener {
                mAlertDialog.dismiss()

            }
        }

        /**
         * Same as MemberAddPopup with the failure layout; the caller stays open after OK.
         */
        fun MemberAddPopupFailure(context: Context, Message: String) {

            var layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            var customView =
                layoutInflater.inflate(R.layout.add_member_topup_failure, null)
            var mBuilder = AlertDialog.Builder(context).setView(customView)
            var mAlertDialog = mBuilder.show()
            val txt_head = customView.findViewById(R.id.txt_head) as TextView
            val btn_ok = customView.findViewById(R.id.btn_ok) as Button
            txt_head.text = Message


            btn_ok.setOnClickListener {
                mAlertDialog.dismiss()

            }
        }

        /**
         * Shows one recharge record with a transparent window, colours the status text and offers
         * an OK button and a share action.
         */
        fun RechStatusPopup(
            context: Context,
            TXNO: String,
            STATUS: String,
            AMT: String,
            MOB: String
        ) {
            var layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            var customView =
                layoutInflater.inflate(R.layout.rch_info_topup, null)
            var mBuilder = AlertDialog.Builder(context).setView(customView)
            var mAlertDialog = mBuilder.show()
            mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val txt_no = customView.findViewById(R.id.txt_no) as TextView
            val txt_status = customView.findViewById(R.id.txt_status) as TextView
            val txt_info = customView.findViewById(R.id.txt_info) as TextView
            val btn_share_link =
                customView.findViewById(R.id.btn_share_link) as LottieAnimationView
            // String.equals is case-sensitive, so only the exact values FAILED, PENDING and
            // SUCCESS pick a colour; for example "Success" matches none and keeps the layout's
            // default text colour.
            if (STATUS.equals("FAILED")) {
                txt_status.setTextColor(context.resources.getColor(R.color.red_100))
            } else if (STATUS.equals("PENDING")) {
                txt_status.setTextColor(context.resources.getColor(R.color.yellow_color))
            } else if (STATUS.equals("SUCCESS")) {
                txt_status.setTextColor(context.resources.getColor(R.color.green_color))
            }
            val btn_ok = customView.findViewById(R.id.btn_ok) as Button
            // For AMT "10" and MOB "9876543210" this shows "Amount : 10 , Recharge Mobile :
            // 9876543210".
            txt_info.text = "Amount : " + AMT + " , Recharge Mobile : " + MOB
            txt_status.text = STATUS
            txt_no.text = "TXNO: " + TXNO

            btn_ok.setOnClickListener {
                mAlertDialog.dismiss()
            }
            // Closes the popup first, then hands the record to the system share sheet.
            btn_share_link.setOnClickListener {
                mAlertDialog.dismiss()
                val sendIntent: Intent = Intent(Intent.ACTION_SEND).apply {
                    // trimIndent drops the blank first and last lines and the shared indent, so
                    // with AMT "10" and MOB "9876543210" the text begins "Amount : 10\nRecharge
                    // Mobile : 9876543210", followed by the status line and the TXNO line.
                    putExtra(
                        Intent.EXTRA_TEXT, """
                 Amount : $AMT
                 Recharge Mobile : $MOB
                 """.trimIndent() + "\nRecharge Status: " + STATUS + "\nTXNO: " + TXNO
                    )
                    type = "text/plain"
                }

                // createChooser makes the system show an app picker every time rather than using a
                // remembered default app.
                val shareIntent = Intent.createChooser(sendIntent, "Send Recharge Details")
                context.startActivity(shareIntent)

            }
        }

        /**
         * Shows the user_verify layout with only a message; OK only closes it.
         */
        fun DmrBenVerifyPopUp(context: Context, Message: String) {
            val layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val customView = layoutInflater.inflate(R.layout.user_verify, null)
            val mBuilder = AlertDialog.Builder(context).setView(customView)
            val mAlertDialog = mBuilder.show()
            val lp: WindowManager.LayoutParams? = mAlertDialog.window?.attributes
            lp?.windowAnimations = R.style.DialogAnimation1
            val txt_message = customView.findViewById(R.id.txt_message) as TextView
            val btn_ok = customView.findViewById(R.id.btn_ok) as Button
            txt_message.text = Message

            btn_ok.setOnClickListener {
                mAlertDialog.dismiss()
            }
        }

        /**
         * Reuses topupsuccess with the amount hidden, and OK only closes it, unlike
         * StockTransferPopUp, which uses the same layout but navigates home.
         */
        fun DmrPayAmountPopUp(context: Context, Message: String) {
            val layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val customView = layoutInflater.inflate(R.layout.topupsuccess, null)
            val mBuilder = AlertDialog.Builder(context).setView(customView)
            val mAlertDialog = mBuilder.show()
            val lp: WindowManager.LayoutParams? = mAlertDialog.window?.attributes
            lp?.windowAnimations = R.style.DialogAnimation1
            val txt_message = customView.findViewById(R.id.txt_message) as TextView
            val txt_amount = customView.findViewById(R.id.txt_amount) as TextView
            val btn_ok = customView.findViewById(R.id.btn_ok) as Button
            txt_message.text = Message
            txt_amount.visibility = View.GONE

            btn_ok.setOnClickListener {
                mAlertDialog.dismiss()
            }
        }

        // show progress dialog
        fun showProgressDialog(context: Context?) {
            // A null context makes context!! throw; the exception is printed and no dialog
            // appears.
            // A dialog still showing from an earlier call is closed first, because each call
            // replaces the shared ApiInfo.dialog and hideProgressDialog reaches only that one.
            hideProgressDialog(context)
            try {
                // The new Dialog is stored in the shared field before it is configured, so
                // hideProgressDialog can reach it afterwards.
                ApiInfo.dialog = Dialog(context!!)
                ApiInfo.dialog!!.setContentView(R.layout.progress_dialog)
                ApiInfo.dialog!!.setCanceledOnTouchOutside(false)
                val window_alert = ApiInfo.dialog!!.window
                window_alert?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Not cancelable, and not closed by an outside touch, so the spinner stays until
                // hideProgressDialog is called.
                ApiInfo.dialog!!.setCancelable(false)
                // A newly built dialog is not yet showing, so this check lets show() run on every
                // successful call.
                if (!ApiInfo.dialog!!.isShowing) {
                    ApiInfo.dialog!!.show()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // hide progress dialog
        fun hideProgressDialog(context: Context?) {
            // If nothing has ever been shown, ApiInfo.dialog is null and !! throws, and the empty
            // catch swallows it, so calling this first, as showProgressDialog does, is harmless.
            // The context parameter is not read, and the reference stays in ApiInfo.dialog after
            // dismiss.
            try {
                if (ApiInfo.dialog!!.isShowing) {
                    ApiInfo.dialog!!.dismiss()
                }
            } catch (e: Exception) {
            }
        }
    }
}
