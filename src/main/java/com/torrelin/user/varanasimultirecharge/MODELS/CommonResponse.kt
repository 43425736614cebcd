package com.torrelin.user.varanasimultirecharge.MODELS

/**
 * The portal's plain reply: {"server":[{"RESPONSESTATUS":"1","MESSAGE":"..."}]}. Every reply model also
 * keeps "message", which the portal sets to "Invalid-Login" for a dead session.
 */
data class CommonResponse(val server: List<Server>, val message: String?) {
    /**
     * This is used for replies without rows; the screens treat status "1" as accepted.
     */
    data class Server(val RESPONSESTATUS: String?, val MESSAGE: String?)
}
