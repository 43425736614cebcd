/*
 * Runs each login, OTP, password-reset, lookup and signup request in a coroutine that collects a
 * repository flow and writes every emitted APiState into that request's own MutableLiveData.
 * Screens observe the matching hold property and call the method; each request has its own backing
 * field, so one request's results never reach another's observers. Collection runs in
 * viewModelScope, so it is cancelled when the view model is cleared.
 */
package com.torrelin.user.varanasimultirecharge.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.DistrictsResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.GenderResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.LoginResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.SignupResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.StatesResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.UserTypesResponse
import com.torrelin.user.varanasimultirecharge.MODELS.CommonResponse
import com.torrelin.user.varanasimultirecharge.repository.APiState
import com.torrelin.user.varanasimultirecharge.repository.ApiRepository
import kotlinx.coroutines.launch

/**
 * The repository supplies every flow; apart from the eight LiveData fields, the class keeps no
 * state of its own.
 */
class AuthenticationViewModel(private val repository: ApiRepository):ViewModel() {

    /**
     * Each field holds only the latest state, so a later emission overwrites the earlier one.
     */
    private val loginLiveData = MutableLiveData<APiState<LoginResponse>>()
    private val loginOtpLiveData = MutableLiveData<APiState<LoginResponse>>()
    private val resetPasswordLiveData = MutableLiveData<APiState<CommonResponse>>()
    private val userTypesResponseLiveData = MutableLiveData<APiState<UserTypesResponse>>()
    private val stateResponseLiveData = MutableLiveData<APiState<StatesResponse>>()
    private val genderLiveData = MutableLiveData<APiState<GenderResponse>>()
    private val districtsLiveData = MutableLiveData<APiState<DistrictsResponse>>()
    private val signupLiveData = MutableLiveData<APiState<SignupResponse>>()


    /**
     * The getter returns the backing object itself, typed as mutable, so observers read the same
     * instance the view model writes to.
     */
    val loginHoldLiveData:MutableLiveData<APiState<LoginResponse>>
        get() = loginLiveData

    fun hitLoginApi(username: String,
                            password: String,
                            android_id: String,
                            newapp: String) {
        // Each call starts a new collector without cancelling earlier ones, so repeated taps can
        // interleave emissions from several flows into loginLiveData.
        viewModelScope.launch {
            repository.hitLoginApi(username,password,android_id,newapp).collect{
                // viewModelScope runs on the main dispatcher, so assigning value directly is
                // allowed here; posting would be needed only off the main thread.
                loginLiveData.value = it
            }
        }
    }


    val loginHoldOtpLiveData:MutableLiveData<APiState<LoginResponse>>
        get() = loginOtpLiveData

    /**
     * otp_key and otp are forwarded unchanged, and the result goes to a separate LiveData from the
     * password login.
     */
    fun hitLoginOtpApi(username: String,otp_key:String,otp:String) {
        viewModelScope.launch {
            repository.hitLoginOtpApi(username,otp_key,otp).collect{
                loginOtpLiveData.value = it
            }
        }
    }


    val resetPasswordHoldLiveData:MutableLiveData<APiState<CommonResponse>>
        get() = resetPasswordLiveData

    fun hitResetPassword(mobile:String){
        viewModelScope.launch {
            repository.hitResetPassword(mobile).collect{
                resetPasswordLiveData.value = it
            }
        }
    }

//user types
    val userTypesResponseHoldLiveData:MutableLiveData<APiState<UserTypesResponse>>
        get() = userTypesResponseLiveData

     fun getUserTypes(){
        viewModelScope.launch {
            repository.getUserTypes().collect {
                userTypesResponseLiveData.value = it
            }
        }
    }

//states
    val stateHoldLiveData:MutableLiveData<APiState<StatesResponse>>
        get() = stateResponseLiveData

    fun getStates(){
        viewModelScope.launch {
            repository.getStates().collect {
                stateResponseLiveData.value = it
            }
        }
    }

//gender
    val genderHoldLiveData:MutableLiveData<APiState<GenderResponse>>
        get() = genderLiveData

    fun getGender(){
        viewModelScope.launch {
            repository.getGender().collect {
                genderLiveData.value = it
            }
        }
    }
//Districts
    val districtsHoldLiveData:MutableLiveData<APiState<DistrictsResponse>>
        get() = districtsLiveData

    /**
     * A district lookup for a second stateid overwrites the first list only when its flow emits,
     * so whichever flow emits last decides the value.
     */
    fun getDistricts(stateid:String){
        viewModelScope.launch {
            repository.getDistricts(stateid).collect {
                districtsLiveData.value = it
            }
        }
    }
    //Signup
    val signupHoldLiveData:MutableLiveData<APiState<SignupResponse>>
        get() = signupLiveData

    /**
     * The six strings reach the repository in this exact order, so reordering the parameters
     * silently swaps fields in the request.
     */
    fun hitSignupApi(name: String,
                     mobile: String,
                     dsgn: String,
                     stateid: String,
                     distid: String,
                     gender: String){
        viewModelScope.launch {
            repository.hitSignupApi(name,mobile,dsgn,stateid,distid,gender).collect {
                signupLiveData.value = it
            }
        }
    }
}
