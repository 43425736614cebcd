package com.torrelin.user.varanasimultirecharge.MODELS

/**
 * The reply to a recharge: RESPONSESTATUS "1" when the portal took it, with STATUS SUCCESS,
 * PENDING or FAILED.
 */
data class RechargeResponse(val server: List<Server>, val message: String?) {
    /**
     * AMOUNT stays a string, exactly as the portal sends it.
     */
    data class Server(val RESPONSESTATUS: String?, val MESSAGE: String?, val STATUS: String?, val AMOUNT: String?)
}
