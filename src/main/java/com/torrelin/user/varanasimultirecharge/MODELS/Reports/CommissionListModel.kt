/*
 * One commission row: category, operator and ref, read-only through getters.
 */
package com.torrelin.user.varanasimultirecharge.MODELS.Reports

class CommissionListModel(
    private val category: String,
    private val operator: String,
    private val ref: String
) {
    fun getcategory() = category
    fun getoperator() = operator
    fun getref() = ref
}
