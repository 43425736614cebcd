package com.torrelin.user.varanasimultirecharge.MODELS.Dmr

/**
 * One beneficiary with name, customer name, bank, account, IFSC, mobile, OTP and customer ID. All
 * are private non-null strings read through get-prefixed functions, so a value never changes after
 * construction.
 */
class BenefiaryListModel(
    private val name: String,
    private val cusname: String,
    private val bank: String,
    private val bankacc: String,
    private val benid: String,
    private val ifsc: String,
    private val mob: String,
    private val otp: String,
    private val cus_id: String
) {
    fun getname() = name
    fun getcusname() = cusname
    fun getbank() = bank
    fun getbankacc() = bankacc
    fun getbenid() = benid
    fun getifsc() = ifsc
    fun getmob() = mob
    fun getotp() = otp
    fun getcus_id() = cus_id
}
