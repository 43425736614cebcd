package com.torrelin.user.varanasimultirecharge.MODELS.Authentication

/**
 * Login and OTP replies. A reply that carries an otp_key asks for the OTP step before the token
 * is given.
 */
data class LoginResponse(val server: List<Server>, val message: String?) {
    /**
     * Every field is nullable, because a reply carries only the fields its step needs.
     */
    data class Server(
        val RESPONSESTATUS: String?,
        val MESSAGE: String?,
        val token: String?,
        val usertype: String?,
        val name: String?,
        val id: String?,
        val otp_key: String?
    )
}
