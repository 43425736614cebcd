/*
 * One transaction row; date stays private behind getdate, and the rest are public.
 */
package com.torrelin.user.varanasimultirecharge.MODELS.AEPS

class TransactionHistoryModel(private val date: String, val bankname: String, val mode: String, val status: String) {
    fun getdate() = date
}
