package com.torrelin.user.varanasimultirecharge.MODELS

/**
 * News and app notifications share this shape; each row's text is MSG.
 */
data class NewsResponse(val server: List<LoginData>, val message: String?) {
    /**
     * data may be null; HomeFrag shows a null MSG as an empty line.
     */
    data class LoginData(val RESPONSESTATUS: String?, val MESSAGE: String?, val data: MutableList<AppNewsDataItems>?) {
        data class AppNewsDataItems(val MSG: String?)
    }
}
