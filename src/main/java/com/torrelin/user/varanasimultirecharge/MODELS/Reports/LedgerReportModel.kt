/*
 * One ledger entry with head, date, from, txtno, particular, balance, in_bal and out_bal. All are
 * private strings fixed at construction and read through get-prefixed functions.
 */
package com.torrelin.user.varanasimultirecharge.MODELS.Reports

class LedgerReportModel(
    private val head: String,
    private val date: String,
    private val from: String,
    private val txtno: String,
    private val particular: String,
    private val balance: String,
    private val in_bal: String,
    private val out_bal: String
) {
    fun gethead() = head
    fun getdate() = date
    fun getfrom() = from
    fun gettxtno() = txtno
    fun getparticular() = particular
    fun getbalance() = balance
    fun getin_bal() = in_bal
    fun getout_bal() = out_bal
}
