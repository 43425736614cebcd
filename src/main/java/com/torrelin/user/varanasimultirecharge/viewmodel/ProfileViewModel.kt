/*
 * Asks ApiRepository for a user's profile and copies every state the returned flow emits into a
 * LiveData for the screen to observe. Collection runs in viewModelScope, so it ends when the
 * ViewModel is cleared.
 */
package com.torrelin.user.varanasimultirecharge.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrelin.user.varanasimultirecharge.MODELS.ProfileResponse
import com.torrelin.user.varanasimultirecharge.repository.APiState
import com.torrelin.user.varanasimultirecharge.repository.ApiRepository
import kotlinx.coroutines.launch

class ProfileViewModel(private val repository: ApiRepository) : ViewModel() {

    private val profileLiveData = MutableLiveData<APiState<ProfileResponse>>()
    /**
     * The getter hands out the backing MutableLiveData itself.
     */
    val profileHoldLiveData get() = profileLiveData

    fun getProfile(username: String){
        viewModelScope.launch {
            repository.getProfile(username).collect{values->
                profileLiveData.value=values
            }
        }
    }

}
