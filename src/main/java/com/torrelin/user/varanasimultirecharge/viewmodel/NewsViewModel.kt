/*
 * Asks ApiRepository for a user's latest news and app notifications, and copies every state each
 * returned flow emits into a separate LiveData per feed for the screen to observe. Collection runs
 * in viewModelScope, so it stops when the ViewModel is cleared.
 */
package com.torrelin.user.varanasimultirecharge.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrelin.user.varanasimultirecharge.MODELS.NewsResponse
import com.torrelin.user.varanasimultirecharge.repository.APiState
import com.torrelin.user.varanasimultirecharge.repository.ApiRepository
import kotlinx.coroutines.launch

class NewsViewModel(private val repository: ApiRepository) : ViewModel() {

    private val newsLiveData = MutableLiveData<APiState<NewsResponse>>()
    val newsHoldLiveData get() = newsLiveData

    fun getLatestNews(username: String){
        viewModelScope.launch {
            // Setting value directly works because viewModelScope runs on the main thread. Calling
            // this again starts another collector that writes to the same LiveData.
            repository.getLatestNews(username).collect{values->
                newsLiveData.value=values
            }
        }
    }

    private val appNotificationLiveData = MutableLiveData<APiState<NewsResponse>>()
    val appNotificationHoldLiveData get() = appNotificationLiveData

    fun getAppNotifications(username: String){
        viewModelScope.launch {
            repository.getAppNotifications(username).collect{values->
                appNotificationLiveData.value=values
            }
        }
    }
}
