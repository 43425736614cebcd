/*
 * Builds the dashboard's tile lists as MenuItems and opens web links in a browser. Each public
 * builder reads BuildConfig.DASHBOARD_ICONS once and sends THEME2 to the second private builder
 * and every other value to the first. The two builders of a pair produce the same ids, labels,
 * flags and order and differ only in drawables and log text. Labels are resolved through the
 * passed Context on every call, so each call returns a new list. openUrlInChrome does not touch
 * the menu code and tries a Chrome URI before a plain one.
 */
package com.torrelin.user.varanasimultirecharge.Utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.torrelin.user.varanasimultirecharge.BuildConfig
import com.torrelin.user.varanasimultirecharge.MODELS.MenuItems
import com.torrelin.user.varanasimultirecharge.R

/**
 * Has only companion functions and holds no state, so callers use Helper.name without an instance.
 */
class Helper {

    companion object{

        /**
         * Builds the service tiles in the icon theme that BuildConfig.DASHBOARD_ICONS names.
         */
        fun getDashboardServicesOptions(context: Context):ArrayList<MenuItems>{

            // when compares the strings with equals, so a DASHBOARD_ICONS of "2" picks theme two,
            // while "1" or any other value goes to theme one.
            return when (BuildConfig.DASHBOARD_ICONS) {
                Const.DASHBOARD_ICONS_THEME2 -> getThemeIcons2DashboardServicesOptions(context)
                else -> getThemeIcons1DashboardServicesOptions(context)
            }

        }

        /**
         * Six tiles in the order prepaid, DTH, postpaid, electricity, gas and insurance, carrying
         * ids 1 to 6, and every one is created with the flag true.
         */
        private fun getThemeIcons1DashboardServicesOptions(context: Context):ArrayList<MenuItems>{

            val menuArrayList = ArrayList<MenuItems>()

            menuArrayList.add(
                MenuItems(
                    Const.PREPAID_ID,
                    context.getString(R.string.prepaid_button),
                    R.drawable.prepaid,
                    true
                )
            )

            menuArrayList.add(
                MenuItems(
                    Const.DTH_ID,
                    context.getString(R.string.dth_button),
                    R.drawable.dth,
                    true
                )
            )

            menuArrayList.add(
                MenuItems(
                    Const.POSTPAID_ID,
                    context.getString(R.string.postpaid_button),
                    R.drawable.post,
                    true
                )
            )

            menuArrayList.add(
                MenuItems(
                    Const.ELECTRICITY_ID,
                    context.getString(R.string.electricity_button),
                    R.drawable.electricity,
                    true
                )
            )
            menuArrayList.add(
                MenuItems(
                    Const.GAS_ID,
                    context.getString(R.string.gas_button),
                    R.drawable.gas,
                    true
                )
            )

            menuArrayList.add(
                MenuItems(
                    Const.INSURANCE_ID,
                    context.getString(R.string.insurance_button),
                    R.drawable.insur,
                    true
                )
            )

            return menuArrayList
        }


        /**
         * Same six ids, labels and flags in the same order as the theme-one builder, with only the
         * drawables switched to the theme_icon1 set. A tile added to or removed from one list has
         * to be mirrored here for both themes to offer the same services.
         */
        private fun getThemeIcons2DashboardServicesOptions(context: Context):ArrayList<MenuItems>{

            val menuArrayList = ArrayList<MenuItems>()

            menuArrayList.add(MenuItems(Const.PREPAID_ID, context.getString(R.string.prepaid_button), R.drawable.prepaid_theme_icon1, true))
            menuArrayList.add(MenuItems(Const.DTH_ID, context.getString(R.string.dth_button), R.drawable.dth_theme_icon1, true))
            menuArrayList.add(MenuItems(Const.POSTPAID_ID, context.getString(R.string.postpaid_button), R.drawable.post_theme_icon1, true))

            menuArrayList.add(MenuItems(Const.ELECTRICITY_ID, context.getString(R.string.electricity_button), R.drawable.electricity_theme_icon1, true))
            menuArrayList.add(MenuItems(Const.GAS_ID, context.getString(R.string.gas_button), R.drawable.gas_theme_icon1, true))

            menuArrayList.add(MenuItems(Const.INSURANCE_ID, context.getString(R.string.insurance_button), R.drawable.insur_theme_icon1, true))

            return menuArrayList
        }



        /**
         * Builds the other tiles in the icon theme that BuildConfig.DASHBOARD_ICONS names. userType
         * is passed through but the item list does not depend on it; every user type gets the same
         * twelve entries.
         */
        fun getDashboardOthersOptions(context: Context, userType: String):ArrayList<MenuItems>{
            // The same string test as the services builder applies, so both lists always come from
            // the same theme.
            return when (BuildConfig.DASHBOARD_ICONS) {
                Const.DASHBOARD_ICONS_THEME2 -> getThemeIcons2DashboardOthersOptions(context, userType)
                else -> getThemeIcons1DashboardOthersOptions(context, userType)
            }
        }

        /**
         * Twelve entries whose ids run 9, 10, 11, 12, 13, 14, 15, 16, 18, 17, 19, 20 in this
         * order, so list position does not follow id order. Const ids such as DMR_ID, AEPS_ID,
         * CHANGE_MPIN_ID, DAILY_REPORT_ID and WHATSAPP are not added to this list.
         */
        private fun getThemeIcons1DashboardOthersOptions(context: Context, userType: String):ArrayList<MenuItems>{

            Log.d("", "getThemeIcons1DashboardOthersOptions: 0")
            Log.d("", "getThemeIcons1DashboardOthersOptions: R")

            val menuArrayList = ArrayList<MenuItems>()

            menuArrayList.add(MenuItems(Const.RECHARGE_REPORT_ID, context.getString(R.string.recharge_report_button), R.drawable.recharge_report, true))
            menuArrayList.add(MenuItems(Const.LEDGER_REPORT_ID, context.getString(R.string.ledger_report_button), R.drawable.ledger_report1, true))
            menuArrayList.add(MenuItems(Const.STOCK_REPORT_ID, context.getString(R.string.stock_report_button), R.drawable.stock_report, true))
            menuArrayList.add(MenuItems(Const.MY_COMMISSION_ID, context.getString(R.string.my_commission_button), R.drawable.commission_rep, true))
            menuArrayList.add(MenuItems(Const.MY_PURCHASE_ID, context.getString(R.string.my_purchase_button), R.drawable.my_purchage, true))
            menuArrayList.add(MenuItems(Const.SEARCH_RECHARGE_ID, context.getString(R.string.search_recharge_button), R.drawable.search_recharge, true))
            menuArrayList.add(MenuItems(Const.STOCK_TRANSFER_ID, context.getString(R.string.stock_transfer_button), R.drawable.stock_transfer, true))
            menuArrayList.add(MenuItems(Const.ADD_ACCOUNT_ID, context.getString(R.string.add_account_button), R.drawable.add_account, true))
            menuArrayList.add(MenuItems(Const.USER_LIST_ID, context.getString(R.string.user_list_button), R.drawable.user_list, true))

            menuArrayList.add(MenuItems(Const.CHECK_STATUS_ID, context.getString(R.string.check_status_button), R.drawable.check_status, true))

            menuArrayList.add(MenuItems(Const.PAYMENT_REQUEST_ID, context.getString(R.string.payment_request_button), R.drawable.payment_request, true))

            menuArrayList.add(MenuItems(Const.CHANGE_PASSWORD_ID, context.getString(R.string.change_password_button), R.drawable.change_password, true))

            return menuArrayList
        }


        /**
         * Mirrors the theme-one list entry for entry, keeping the same ids and order. Stock
         * transfer, add account and payment request use the same drawables as theme one, and the
         * other nine use theme_icon1 variants.
         */
        private fun getThemeIcons2DashboardOthersOptions(context: Context, userType: String):ArrayList<MenuItems>{

            Log.d("", "getThemeIcons2DashboardOthersOptions: 0")
            Log.d("", "getThemeIcons2DashboardOthersOptions: R")

            val menuArrayList = ArrayList<MenuItems>()

            menuArrayList.add(MenuItems(Const.RECHARGE_REPORT_ID, context.getString(R.string.recharge_report_button), R.drawable.recharge_report_theme_icon1, true))
            menuArrayList.add(MenuItems(Const.LEDGER_REPORT_ID, context.getString(R.string.ledger_report_button), R.drawable.ledger_report1_theme_icon1, true))
            menuArrayList.add(MenuItems(Const.STOCK_REPORT_ID, context.getString(R.string.stock_report_button), R.drawable.stock_report_theme_icon1, true))
            menuArrayList.add(MenuItems(Const.MY_COMMISSION_ID, context.getString(R.string.my_commission_button), R.drawable.commission_rep_theme_icon1, true))
            menuArrayList.add(MenuItems(Const.MY_PURCHASE_ID, context.getString(R.string.my_purchase_button), R.drawable.my_purchage_theme_icon1, true))
            menuArrayList.add(MenuItems(Const.SEARCH_RECHARGE_ID, context.getString(R.string.search_recharge_button), R.drawable.search_recharge_theme_icon1, true))
            menuArrayList.add(MenuItems(Const.STOCK_TRANSFER_ID, context.getString(R.string.stock_transfer_button), R.drawable.stock_transfer, true))
            menuArrayList.add(MenuItems(Const.ADD_ACCOUNT_ID, context.getString(R.string.add_account_button), R.drawable.add_account, true))
            menuArrayList.add(MenuItems(Const.USER_LIST_ID, context.getString(R.string.user_list_button), R.drawable.user_list_theme_icon1, true))

            menuArrayList.add(MenuItems(Const.CHECK_STATUS_ID, context.getString(R.string.check_status_button), R.drawable.check_status_theme_icon1, true))

            menuArrayList.add(MenuItems(Const.PAYMENT_REQUEST_ID, context.getString(R.string.payment_request_button), R.drawable.payment_request, true))

            menuArrayList.add(MenuItems(Const.CHANGE_PASSWORD_ID, context.getString(R.string.change_password_button), R.drawable.change_password_theme_icon1, true))

            return menuArrayList
        }


        /**
         * Asks Chrome to open url through its googlechrome scheme and otherwise hands the plain
         * url to any app that handles it. No exception reaches the caller.
         */
        fun openUrlInChrome(context: Context, url: String){

            try{
                val uri = Uri.parse("googlechrome://navigate?url=" + url)

                try{
                    val i = Intent(Intent.ACTION_VIEW, uri)
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                    // Activity, such as an application context. Without it, Android rejects such a
                    // launch with an exception.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    // Throws ActivityNotFoundException when no installed app claims the
                    // googlechrome scheme, and that sends control to the fallback below.
                    context.startActivity(i)
                }catch (e: ActivityNotFoundException){
                    // Chrome is not installed, so let any browser open the plain URL
                    val uri = Uri.parse(url)

                    // The fallback intent carries the unwrapped url, so the system picks whichever
                    // app handles its scheme, normally a browser for http or https.
                    val i = Intent(Intent.ACTION_VIEW, uri)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    // If no app handles the plain url either, this second
                    // ActivityNotFoundException is not caught by the inner handler and goes on to
                    // the outer catch.
                    context.startActivity(i)
                }

            }catch (e: Exception){}

        }

    }

}
