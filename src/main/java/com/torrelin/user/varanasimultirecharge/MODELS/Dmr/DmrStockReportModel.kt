package com.torrelin.user.varanasimultirecharge.MODELS.Dmr

/**
 * One stock report entry with head, date, acc, mobile, stock, status, txnno and successid. All are
 * private non-null strings fixed at construction and read through get-prefixed functions.
 */
class DmrStockReportModel(
    private val head: String,
    private val date: String,
    private val acc: String,
    private val mobile: String,
    private val stock: String,
    private val status: String,
    private val txnno: String,
    private val successid: String
) {
    fun gethead() = head
    fun getdate() = date
    fun getacc() = acc
    fun getmobile() = mobile
    fun getstock() = stock
    fun getstatus() = status
    fun gettxnno() = txnno
    fun getsuccessid() = successid
}
