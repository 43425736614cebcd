/*
 * One settlement bank with name, account and IFSC.
 */
package com.torrelin.user.varanasimultirecharge.MODELS.Reports

data class SettlementBanksListModel(val name: String, val account: String, val ifsc: String)
