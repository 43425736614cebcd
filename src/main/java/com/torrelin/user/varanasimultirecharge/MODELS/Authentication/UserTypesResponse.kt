/*
 * User types reply: server entries with status, message and rows naming one designation each.
 */
package com.torrelin.user.varanasimultirecharge.MODELS.Authentication

data class UserTypesResponse(val server: List<Server>, val message: String?) {
    data class Server(val RESPONSESTATUS: String?, val MESSAGE: String?, val data: List<Data>)
    data class Data(val designation: String?)
}
