/*
 * Groups compile-time constants in a companion object, read as Const.NAME. They include the
 * integer ids that Helper passes to MenuItems to tag each dashboard tile, several string codes and
 * labels, the two halves of the web service address, and the codes for the two dashboard icon
 * themes.
 */
package com.torrelin.user.varanasimultirecharge.Utils

class Const {

    companion object{

        const val API_ERROR = "1"
        const val API_SUCCESS = "1"

        const val INVALID_LOGIN = "Invalid-Login"
        /**
         * This is INVALID_LOGIN followed by a JSON fragment whose server array is empty.
         */
        const val INVALID_LOGIN_SERVER = "Invalid-Login{\"server\":[]}"

        const val USER_LIST_ID = 18

        const val baseUrl = "https://recharge-portal.example/"
        /**
         * Has no leading slash while baseUrl ends in one, so plain concatenation gives a single
         * separator between them.
         */
        const val baseUrlDirectory = "web-services/mobile-url-go-new/"

        const val CHECK_STATUS_ID = 17

        const val PAYMENT_REQUEST_ID = 19

        const val ERROR = "Error"
        const val EXCEPTION = "Exception"
        const val WARNING = "Warning"

        const val SUCCESS = "Success"

        /**
         * Across every integer constant in this object the values run from 1 to 28, each used
         * exactly once, so no two tiles built from them share an id.
         */
        const val PREPAID_ID = 1
        const val DTH_ID = 2
        const val POSTPAID_ID = 3
        const val ELECTRICITY_ID = 4
        const val GAS_ID = 5
        const val INSURANCE_ID = 6
        const val GOOGLE_REDEEM_ID = 7
        const val FAST_TAG_ID = 8
        const val LEDGER_REPORT_ID = 10
        const val RECHARGE_REPORT_ID = 9
        const val MY_COMMISSION_ID = 12
        const val MY_PURCHASE_ID = 13
        const val STOCK_REPORT_ID = 11
        const val SEARCH_RECHARGE_ID = 14
        const val STOCK_TRANSFER_ID = 15
        const val ADD_ACCOUNT_ID = 16
        const val DMR_ID = 21
        const val DMR_TRANSFER_ID = 22
        const val DMR_STOCK_REPORT_ID = 23
        const val DMR_REPORT_ID = 24
        const val AEPS_ID = 25
        const val CHANGE_MPIN_ID = 26

        const val CHANGE_PASSWORD_ID = 20

        const val PREPAID = "prepaid"
        const val POSTPAID = "postpaid"
        const val ELECTRICITY = "Electricity"

        const val RECHARGE_SUBMITTED = "Recharge Submitted"
        const val RECHARGE_RECEIVED = "Recharge Received"
        const val RECHARGE_SUCCESS = "Recharge Success"

        const val RETAILER_USER_TYPE = "R"

        const val WHATSAPP = 28
        const val WHATSAPP_NUMBER = "0"
        /**
         * Helper tests only for THEME2, so THEME1 and any other value select the first icon set.
         */
        const val DASHBOARD_ICONS_THEME1 = "1"
        const val DASHBOARD_ICONS_THEME2 = "2"
        const val DAILY_REPORT_ID = 27


    }
}
