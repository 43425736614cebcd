/*
 * One user list row with name, acc, code, type, mobile, stock and dmr. All are private strings
 * read through get-prefixed functions.
 */
package com.torrelin.user.varanasimultirecharge.MODELS.Reports

class UserListModel(
    private val name: String,
    private val acc: String,
    private val code: String,
    private val type: String,
    private val mobile: String,
    private val stock: String,
    private val dmr: String
) {
    fun getname() = name
    fun getacc() = acc
    fun getcode() = code
    fun gettype() = type
    fun getmobile() = mobile
    fun getstock() = stock
    fun getdmr() = dmr
}
