/*
 * Turns the repository's flow-based requests into observable LiveData for the UI. Each request
 * method starts a coroutine in viewModelScope, collects every APiState the repository emits for
 * that call, and writes it to that request's own LiveData. The three requests share no state, so
 * they can be called in any order.
 */
package com.torrelin.user.varanasimultirecharge.viewmodel.reports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrelin.user.varanasimultirecharge.MODELS.CommonResponse
import com.torrelin.user.varanasimultirecharge.MODELS.RechargeResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.RechargeInfoResponse
import com.torrelin.user.varanasimultirecharge.repository.APiState
import com.torrelin.user.varanasimultirecharge.repository.ApiRepository
import kotlinx.coroutines.launch

class RechargeViewModel(private val repository: ApiRepository):ViewModel() {
    val rechargeInfoHoldLiveData = MutableLiveData<APiState<RechargeInfoResponse?>>()
    val createTicketHoldLiveData = MutableLiveData<APiState<CommonResponse?>>()

    val rechargeResponseHoldLiveData = MutableLiveData<APiState<RechargeResponse?>>()

    fun getRechargeInfo(username:String) {
        viewModelScope.launch {
            // Collection runs until the flow completes or the ViewModel is cleared and
            // viewModelScope cancels it. Repeated calls start parallel collectors that write to
            // the same LiveData.
            repository.getRechargeInfo(username).collect{
                rechargeInfoHoldLiveData.value = it
            }
        }
    }
    fun hitCreateTicket(username:String,trans_no:String,msg:String) {
        viewModelScope.launch {
            repository.hitCreateTicket(username,trans_no,msg).collect{
                createTicketHoldLiveData.value = it
            }
        }
    }

    fun hitRecharge(username: String, operator:String, number:String, amount:String, isstv:String, mpin:String) {
        viewModelScope.launch {
            // All six arguments are passed through unchanged as strings.
            repository.hitRecharge(username,operator, number, amount, isstv, mpin).collect{
                rechargeResponseHoldLiveData.value = it
            }
        }
    }
}
