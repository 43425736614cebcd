/*
 * One operator with its imgid, category and status, all strings.
 */
package com.torrelin.user.varanasimultirecharge.MODELS.Reports

data class OperatorListModel(val operator: String, val imgid: String, val category: String, val status: String)
