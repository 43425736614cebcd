/*
 * Runs stock transfer requests for the UI and copies each state from the repository flow into
 * LiveData that screens observe.
 */
package com.torrelin.user.varanasimultirecharge.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torrelin.user.varanasimultirecharge.MODELS.CommonResponse
import com.torrelin.user.varanasimultirecharge.repository.APiState
import com.torrelin.user.varanasimultirecharge.repository.ApiRepository

import kotlinx.coroutines.launch

class AccountsViewModel(private val repository: ApiRepository) :
    ViewModel() {

    private val commonStockTransferLiveData  = MutableLiveData<APiState<CommonResponse>>()
    val commonStockTransferHoldLiveData: MutableLiveData<APiState<CommonResponse>>
        get() = commonStockTransferLiveData



    fun hitStockTransfer(username: String, to_mobile: String, stock: String, password: String) {
        // The coroutine is cancelled with the view model and runs on the main thread, so each
        // state overwrites the previous value safely and observers see loading, then the result.
        viewModelScope.launch {
            repository.hitStockTransfer(username, to_mobile, stock, password)
                .collect {
                    commonStockTransferLiveData.value = it
                }
        }

    }







}
