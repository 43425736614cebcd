/*
 * Wraps each ApiService endpoint as a flow of APiState for its callers. Every method takes the
 * same arguments as its ApiService counterpart and builds a new anonymous NetworkBoundRepository.
 * That object's fetchFromRemote forwards the arguments unchanged, and the method returns its
 * asFlow(). The repository keeps no state beyond the injected apiService, so every call stands
 * alone and checks none of its arguments.
 */
package com.torrelin.user.varanasimultirecharge.repository

import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.DistrictsResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.GenderResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.LoginResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.SignupResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.StatesResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.UserTypesResponse
import com.torrelin.user.varanasimultirecharge.MODELS.BannersResponse
import com.torrelin.user.varanasimultirecharge.MODELS.CommonResponse
import com.torrelin.user.varanasimultirecharge.MODELS.NewsResponse
import com.torrelin.user.varanasimultirecharge.MODELS.ProfileResponse
import com.torrelin.user.varanasimultirecharge.MODELS.RechargeResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.RechargeInfoResponse

import kotlinx.coroutines.flow.Flow

import retrofit2.Response

/**
 * One flow per portal call: Loading, then the reply as Success or Error (see NetworkBoundRepository).
 */
class ApiRepository(private val apiService: ApiService) {
    /**
     * Sends the credentials with android_id and newapp exactly as given. The reply type is the
     * same LoginResponse that hitLoginApiOtp returns, so one handler can read either login step's
     * reply.
     */
    fun hitLoginApi(username: String, password: String, android_id: String, newapp: String): Flow<APiState<LoginResponse>> {
        return object : NetworkBoundRepository<LoginResponse>() {
            override suspend fun fetchFromRemote(): Response<LoginResponse> = apiService.hitLoginApi(username, password, android_id, newapp)
        }.asFlow()
    }

    /**
     * This is the second login step and uses the same reply type as hitLoginApi. otp_key and otp
     * are forwarded untouched.
     */
    fun hitLoginOtpApi(username: String, otp_key: String, otp: String): Flow<APiState<LoginResponse>> {
        return object : NetworkBoundRepository<LoginResponse>() {
            override suspend fun fetchFromRemote(): Response<LoginResponse> = apiService.hitLoginOtpApi(username, otp_key, otp)
        }.asFlow()
    }

    /**
     * Only the mobile number is sent. The reply is the generic CommonResponse, which
     * hitStockTransfer also uses.
     */
    fun hitResetPassword(mobile: String): Flow<APiState<CommonResponse>> {
        return object : NetworkBoundRepository<CommonResponse>() {
            override suspend fun fetchFromRemote(): Response<CommonResponse> = apiService.hitResetPassword(mobile)
        }.asFlow()
    }

    /**
     * Like getStates and getGender, this passes no fields to the portal. Each of the three returns
     * its own response type.
     */
    fun getUserTypes(): Flow<APiState<UserTypesResponse>> {
        return object : NetworkBoundRepository<UserTypesResponse>() {
            override suspend fun fetchFromRemote(): Response<UserTypesResponse> = apiService.getUserTypes()
        }.asFlow()
    }

    fun getStates(): Flow<APiState<StatesResponse>> {
        return object : NetworkBoundRepository<StatesResponse>() {
            override suspend fun fetchFromRemote(): Response<StatesResponse> = apiService.getStates()
        }.asFlow()
    }

    fun getGender(): Flow<APiState<GenderResponse>> {
        return object : NetworkBoundRepository<GenderResponse>() {
            override suspend fun fetchFromRemote(): Response<GenderResponse> = apiService.getGender()
        }.asFlow()
    }

    /**
     * stateid is forwarded as the string the caller chose. A caller that switches state must call
     * this again to get that state's districts.
     */
    fun getDistricts(stateid: String): Flow<APiState<DistrictsResponse>> {
        return object : NetworkBoundRepository<DistrictsResponse>() {
            override suspend fun fetchFromRemote(): Response<DistrictsResponse> = apiService.getDistricts(stateid)
        }.asFlow()
    }

    /**
     * The six fields go through in the same order as in ApiService.hitSignupApi. All six are
     * Strings, so swapping two arguments still compiles and sends the wrong value under each field
     * name.
     */
    fun hitSignupApi(name: String, mobile: String, dsgn: String, stateid: String, distid: String, gender: String): Flow<APiState<SignupResponse>> {
        return object : NetworkBoundRepository<SignupResponse>() {
            override suspend fun fetchFromRemote(): Response<SignupResponse> = apiService.hitSignupApi(name, mobile, dsgn, stateid, distid, gender)
        }.asFlow()
    }

    /**
     * stock is passed as a String, so any numeric formatting is up to the caller. The password
     * travels in the same request as the transfer details.
     */
    fun hitStockTransfer(username: String, to_mobile: String, stock: String, password: String): Flow<APiState<CommonResponse>> {
        return object : NetworkBoundRepository<CommonResponse>() {
            override suspend fun fetchFromRemote(): Response<CommonResponse> = apiService.hitStockTransfer(username, to_mobile, stock, password)
        }.asFlow()
    }

    /**
     * getTopBanners and getBottomBanners hit different endpoints but share the BannersResponse
     * type.
     */
    fun getTopBanners(username: String): Flow<APiState<BannersResponse>> {
        return object : NetworkBoundRepository<BannersResponse>() {
            override suspend fun fetchFromRemote(): Response<BannersResponse> = apiService.getTopBanners(username)
        }.asFlow()
    }

    fun getBottomBanners(username: String): Flow<APiState<BannersResponse>> {
        return object : NetworkBoundRepository<BannersResponse>() {
            override suspend fun fetchFromRemote(): Response<BannersResponse> = apiService.getBottomBanners(username)
        }.asFlow()
    }

    /**
     * getLatestNews and getAppNotifications hit different endpoints but both parse into
     * NewsResponse.
     */
    fun getLatestNews(username: String): Flow<APiState<NewsResponse>> {
        return object : NetworkBoundRepository<NewsResponse>() {
            override suspend fun fetchFromRemote(): Response<NewsResponse> = apiService.getLatestNews(username)
        }.asFlow()
    }

    fun getAppNotifications(username: String): Flow<APiState<NewsResponse>> {
        return object : NetworkBoundRepository<NewsResponse>() {
            override suspend fun fetchFromRemote(): Response<NewsResponse> = apiService.getAppNotifications(username)
        }.asFlow()
    }

    fun getProfile(username: String): Flow<APiState<ProfileResponse>> {
        return object : NetworkBoundRepository<ProfileResponse>() {
            override suspend fun fetchFromRemote(): Response<ProfileResponse> = apiService.getProfile(username)
        }.asFlow()
    }

    /**
     * The type argument is nullable here, in hitCreateTicket and in hitRecharge, matching
     * ApiService's Response<T?>. Code that reads these results must allow for null.
     */
    fun getRechargeInfo(username: String): Flow<APiState<RechargeInfoResponse?>> {
        return object : NetworkBoundRepository<RechargeInfoResponse?>() {
            override suspend fun fetchFromRemote(): Response<RechargeInfoResponse?> = apiService.getRechargeInfo(username)
        }.asFlow()
    }

    fun hitCreateTicket(username: String, trans_no: String, msg: String): Flow<APiState<CommonResponse?>> {
        return object : NetworkBoundRepository<CommonResponse?>() {
            override suspend fun fetchFromRemote(): Response<CommonResponse?> = apiService.hitCreateTicket(username, trans_no, msg)
        }.asFlow()
    }

    /**
     * number, amount, isstv and mpin go out as Strings exactly as given. As with hitSignupApi,
     * argument order matters because every parameter has the same type.
     */
    fun hitRecharge(username: String, operator: String, number: String, amount: String, isstv: String, mpin: String): Flow<APiState<RechargeResponse?>> {
        return object : NetworkBoundRepository<RechargeResponse?>() {
            override suspend fun fetchFromRemote(): Response<RechargeResponse?> = apiService.hitRecharge(username, operator, number, amount, isstv, mpin)
        }.asFlow()
    }
}
