/*
 * Signup reply, carrying only status and message in each server entry.
 */
package com.torrelin.user.varanasimultirecharge.MODELS.Authentication

data class SignupResponse(val server: List<Server>, val message: String?) {
    data class Server(val RESPONSESTATUS: String?, val MESSAGE: String?)
}
