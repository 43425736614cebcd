/*
 * States reply: server entries with status, message and rows of nullable ID and NAME.
 */
package com.torrelin.user.varanasimultirecharge.MODELS.Authentication

data class StatesResponse(val server: List<Server>, val message: String?) {
    data class Server(val RESPONSESTATUS: String?, val MESSAGE: String?, val data: List<Data>)
    data class Data(val ID: String?,val NAME: String?)
}
