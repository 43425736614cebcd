/*
 * Loads the top and bottom banner lists through the repository, keeping each list in its own
 * LiveData so the two requests never overwrite each other's state.
 */
package com.torrelin.user.varanasimultirecharge.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torrelin.user.varanasimultirecharge.MODELS.BannersResponse
import com.torrelin.user.varanasimultirecharge.repository.APiState
import com.torrelin.user.varanasimultirecharge.repository.ApiRepository

import kotlinx.coroutines.launch

class BannersViewModel(private val repository: ApiRepository) :
    ViewModel() {

    private val bannerInfoLiveData  = MutableLiveData<APiState<BannersResponse>>()

    val bannersInfoHoldLiveData: MutableLiveData<APiState<BannersResponse>>
        get() = bannerInfoLiveData


    /**
     * Each call starts a new collection in viewModelScope, so a call made before an earlier one
     * finishes runs alongside it, and both write to the same LiveData.
     */
    fun getTopBanners(username :String) {
        viewModelScope.launch {
            repository.getTopBanners(username)
                .collect {
                    bannerInfoLiveData.value = it
                }
        }

    }

    private val bannerBottomInfoLiveData  = MutableLiveData<APiState<BannersResponse>>()

    val bannersBottomInfoHoldLiveData: MutableLiveData<APiState<BannersResponse>>
        get() = bannerBottomInfoLiveData


    /**
     * Follows the same pattern as getTopBanners, but writes to the bottom banner holder.
     */
    fun getBottomBanners(username :String) {
        viewModelScope.launch {
            repository.getBottomBanners(username)
                .collect {
                    bannerBottomInfoLiveData.value = it
                }
        }

    }


}
