/*
 * One bank name as a single non-null string.
 */
package com.torrelin.user.varanasimultirecharge.MODELS.Dmr

data class BankListModel(val bank: String)
