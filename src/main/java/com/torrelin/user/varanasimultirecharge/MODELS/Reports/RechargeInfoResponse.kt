/*
 * Recharge report reply. RechargeReport_Adapter shows each Data row and passes its seven fields on
 * to RechargeDetailsActivity.
 */
package com.torrelin.user.varanasimultirecharge.MODELS.Reports

data class RechargeInfoResponse(val server: List<Server>, val message: String?) {
    data class Server(val RESPONSESTATUS: String?, val MESSAGE: String?, val data: List<Data>)
    data class Data(
        val txnid: String?,
        val oprname: String?,
        val number: String?,
        val date: String?,
        val amount: String?,
        val status: String?,
        val successid: String?
    )
}
