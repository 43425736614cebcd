/*
 * One stock report row; StockReport_Adapter shows its name, account, date and stock.
 */
package com.torrelin.user.varanasimultirecharge.MODELS.Reports

class StockReportModel(
    private val name: String,
    private val date: String,
    private val acc: String,
    private val stock: String
) {
    fun getname() = name
    fun getdate() = date
    fun getacc() = acc
    fun getstock() = stock
}
