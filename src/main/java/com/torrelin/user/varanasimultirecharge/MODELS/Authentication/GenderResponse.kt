/*
 * Gender reply: server entries with status, message and rows holding one GENDER each.
 */
package com.torrelin.user.varanasimultirecharge.MODELS.Authentication

data class GenderResponse(val server: List<Server>, val message: String?) {
    data class Server(val RESPONSESTATUS: String?, val MESSAGE: String?, val data: List<Data>)
    data class Data(val GENDER: String?)
}
