/*
 * Profile reply. ProfileFrag shows the first row of the first server entry when RESPONSESTATUS is
 * "1".
 */
package com.torrelin.user.varanasimultirecharge.MODELS

data class ProfileResponse(val server: List<Server>, val message: String?) {
    data class Server(val RESPONSESTATUS: String?, val MESSAGE: String?, val data: List<Data>)
    data class Data(
        val name: String?,
        val mobile: String?,
        val usertype: String?,
        val balance: String?,
        val dmr_balance: String?
    )
}
