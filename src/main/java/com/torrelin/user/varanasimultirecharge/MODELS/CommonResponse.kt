package com.torrelin.user.varanasimultirecharge.MODELS

/**
 * The portal's plain reply: {"server":[{"RESPONSESTATUS":"1","MESSAGE":"..."}]}.
 */
data class CommonResponse(val server: List<Server>) {
    data class Server(val RESPONSESTATUS: String?, val MESSAGE: String?)
}
