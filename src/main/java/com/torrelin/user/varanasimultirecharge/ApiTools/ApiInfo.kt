/*
 * Holds the app's server addresses as compile-time string constants, plus one shared Dialog slot.
 * The upper-case constants are paths relative to the host, built from the directory alone. The
 * lower-case ones put the private host prefix in front and are complete addresses. Several
 * endpoints appear in both forms, so a caller's choice decides whether it must add the host
 * itself. Being const vals, each concatenation is folded into one literal and inlined wherever it
 * is used.
 */
package com.torrelin.user.varanasimultirecharge.ApiTools

import android.app.Dialog

class ApiInfo {
    companion object {
        /**
         * Private, so outside code cannot reuse it; only IMG_URL and the lower-case constants
         * carry it into a full address.
         */
        private const val baseUrl = "https://api.example/"
        /**
         * Every endpoint here starts with this directory, so changing it moves all of them at
         * once; the trailing slash lets each path be appended directly.
         */
        private const val baseUrlDirectory = "web-services/mobile-url-go-new/"
        /**
         * A single nullable slot shared by every user of ApiInfo for the life of the process; it
         * starts null, and each assignment replaces whatever dialog was stored before.
         */
        var dialog: Dialog?=null

        //region COMMON
        const val VALIDATE_LOGIN_OTP = baseUrlDirectory + "validate-login-otp"
        const val RESET_PASSWORD = baseUrlDirectory + "reset-password"
        /**
         * Unlike its neighbours this one is absolute and ends with a slash, so a file name can be
         * appended directly, e.g. IMG_URL + "a.png" gives host, directory, then opr-img/a.png.
         */
        const val IMG_URL = baseUrl + baseUrlDirectory + "opr-img/"
        //endregion

        //region SIGNUP
        const val DESIGNATION_SIGNUP = baseUrlDirectory + "designation-signup"
        /**
         * Signup path segments mix underscores and hyphens; each string is used exactly as
         * written, so edits must keep the exact characters.
         */
        const val SIGNUP_STATES = baseUrlDirectory + "signup_states"
        const val SIGNUP_DISTRICTS = baseUrlDirectory + "signup_districts"
        const val SIGNUP_GENDER= baseUrlDirectory + "signup_gender"
        const val SIGNUP = baseUrlDirectory + "signup"
        //endregion

        //region CREATE_TICKET AND NOTIFICATIONS
        const val CREATE_TICKET = baseUrlDirectory + "create-ticket"
        const val APP_NOTIFICATIONS = baseUrlDirectory + "app-notifications"
        const val BANNERS = baseUrlDirectory + "banners"
        const val BANNERS_BOTTOM = baseUrlDirectory + "banners_bottom"

        const val NEWS_LIST = baseUrlDirectory + "news-list"
        //endregion

        //region TRANSACTIONS
        const val RECHARGE_INFO = baseUrlDirectory + "recharge-info"
        const val DO_RECHARGE = baseUrlDirectory + "do-recharge"
        //endregion

        //region MY ACCOUNT
        const val PROFILE = baseUrlDirectory + "profile"
        /**
         * Same path as the lower-case login constant, which differs only by including the host.
         */
        const val VALIDATE_LOGIN_NEW = baseUrlDirectory + "validate-login-new"
        //endregion

        //region STOCKS
        const val STOCK_TRANSFER = baseUrlDirectory + "stock-transfer"
        //endregion

        const val paytm = baseUrl + baseUrlDirectory + "paytm"
        /**
         * Names an image file rather than a service action, yet is built the same way as the
         * endpoints.
         */
        const val qr_code = baseUrl + baseUrlDirectory + "qr.jpg"
        const val create_order = baseUrl + baseUrlDirectory + "upi/create_order"
        const val ledger_list = baseUrl + baseUrlDirectory + "ledger-list"
        const val check_status = baseUrl + baseUrlDirectory + "check-status"
        const val recharge_list = baseUrl + baseUrlDirectory + "recharge-list"
        const val my_commission = baseUrl + baseUrlDirectory + "my-commission"
        const val get_bank = baseUrl + baseUrlDirectory + "get-bank"
        const val day_closing = baseUrl + baseUrlDirectory + "day-closing"
        const val paytm_types = baseUrl + baseUrlDirectory + "paytm-types"
        const val recharge_search = baseUrl + baseUrlDirectory + "recharge-search"
        const val pmt_request_insert = baseUrl + baseUrlDirectory + "pmt-request-insert"
        const val account_list = baseUrl + baseUrlDirectory + "account-list"
        const val create_account = baseUrl + baseUrlDirectory + "create-account"



        const val designations = baseUrl + baseUrlDirectory + "designations"
        const val login = baseUrl + baseUrlDirectory + "validate-login-new"
        const val validate_login_otp = baseUrl + baseUrlDirectory + "validate-login-otp"
        const val load_opr = baseUrl + baseUrlDirectory + "load-opr"
        const val check_operator = baseUrl + baseUrlDirectory + "check-operator"
        const val do_recharge = baseUrl + baseUrlDirectory + "do-recharge"
        const val dth_heavy_refresh = baseUrl + baseUrlDirectory + "dth-heavy-refresh"

        const val purchase_list = baseUrl + baseUrlDirectory + "purchase-list"
        const val check_offer = baseUrl + baseUrlDirectory + "check-offer"

        /**
         * The aeps and dmr groups add further sub-directories after the shared directory, e.g.
         * master_banks ends in aeps/banks/master-banks.
         */
        const val master_banks = baseUrl + baseUrlDirectory + "aeps/banks/master-banks"
        const val select_to_initiate = baseUrl + baseUrlDirectory + "aeps/settlement/select-to-initiate"
        const val settlement_list = baseUrl + baseUrlDirectory + "aeps/settlement/list"
        const val settlement_initiate = baseUrl + baseUrlDirectory + "aeps/settlement/initiate"
        const val create_new = baseUrl + baseUrlDirectory + "aeps/banks/create-new"
        const val bank_list = baseUrl + baseUrlDirectory + "aeps/banks/list"
        const val initiate = baseUrl + baseUrlDirectory + "aeps/transaction/initiate"

        /**
         * Same path as STOCK_TRANSFER in absolute form; both must change together if the path
         * moves.
         */
        const val stock_transfer = baseUrl + baseUrlDirectory + "stock-transfer"
        const val stock_transfer_list = baseUrl + baseUrlDirectory + "stock-transfer-list"
        const val dmr_stock_transfer = baseUrl + baseUrlDirectory + "dmr-stock-transfer"

        const val customer_get = baseUrl + baseUrlDirectory + "dmr/customer-get"
        const val customer_add= baseUrl + baseUrlDirectory + "dmr/customer-add"
        const val customer_verify_otp= baseUrl + baseUrlDirectory + "dmr/customer-verify-otp"

        const val beneficiary_list= baseUrl + baseUrlDirectory + "dmr/beneficiary-list"
        const val beneficiary_add= baseUrl + baseUrlDirectory + "dmr/beneficiary-add"
        const val beneficiary_add_verify_otp= baseUrl + baseUrlDirectory + "dmr/beneficiary-add-verify-otp"

        const val beneficiary_deactivate= baseUrl + baseUrlDirectory + "dmr/beneficiary-deactivate"
        const val beneficiary_deactivate_verify_otp= baseUrl + baseUrlDirectory + "dmr/beneficiary-deactivate-verify-otp"

        const val beneficiary_verify_account= baseUrl + baseUrlDirectory + "dmr/beneficiary-verify-account"
        const val transfer= baseUrl + baseUrlDirectory + "dmr/transfer"
        const val dmr_list= baseUrl + baseUrlDirectory + "dmr/dmr-list"
        const val dmr_transfer_list= baseUrl + baseUrlDirectory + "dmr/dmr-transfer-list"
        const val dmr_bank_list= baseUrl + baseUrlDirectory + "dmr/bank-list"

        /**
         * Repeats the signup, password, notification, banner, news, recharge-info, profile and
         * ticket paths of the upper-case groups as full addresses.
         */
        const val designation_signup = baseUrl + baseUrlDirectory + "designation-signup"
        const val signup = baseUrl + baseUrlDirectory + "signup"
        const val signup_states = baseUrl + baseUrlDirectory + "signup_states"
        const val signup_districts = baseUrl + baseUrlDirectory + "signup_districts"
        const val signup_gender = baseUrl + baseUrlDirectory + "signup_gender"
        const val reset_password = baseUrl + baseUrlDirectory + "reset-password"
        const val change_pass = baseUrl + baseUrlDirectory + "change-pass"
        const val change_mpin = baseUrl + baseUrlDirectory + "change-mpin"
        const val app_notifications = baseUrl + baseUrlDirectory + "app-notifications"
        const val banners = baseUrl + baseUrlDirectory + "banners"
        const val banners_bottom = baseUrl + baseUrlDirectory + "banners_bottom"
        const val news_list = baseUrl + baseUrlDirectory + "news-list"
        const val check_offer_info = baseUrl + baseUrlDirectory + "offers/check-offer-info"
        const val circle_list = baseUrl + baseUrlDirectory + "offers/circle-list"
        const val check_offer_plan = baseUrl + baseUrlDirectory + "offers/check-offer-plan"
        const val check_offer_view = baseUrl + baseUrlDirectory + "offers/check-offer-view"
        const val recharge_info = baseUrl + baseUrlDirectory + "recharge-info"
        const val my_profile= baseUrl + baseUrlDirectory + "profile"
        const val create_ticket= baseUrl + baseUrlDirectory + "create-ticket"
    }
}
