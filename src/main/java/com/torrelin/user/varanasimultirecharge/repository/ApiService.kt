/*
 * Declares the portal endpoints as Retrofit suspend functions. Each one posts to a path constant
 * from ApiInfo and returns the raw Response, so the caller sees the HTTP status and body together.
 * The string in each @Field annotation, not the Kotlin parameter name, becomes the form key the
 * portal reads. ApiRepository calls each method from fetchFromRemote, and Retrofit generates the
 * implementation, so these annotations are the whole request contract.
 */
package com.torrelin.user.varanasimultirecharge.repository

import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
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

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The portal's Retrofit endpoints, on BuildConfig.BASE_URL; every call is a form POST.
 */
interface ApiService {
    @FormUrlEncoded
    @POST(ApiInfo.VALIDATE_LOGIN_NEW)
    suspend fun hitLoginApi(@Field("username") username: String, @Field("password") password: String,
                            @Field("android_id") android_id: String, @Field("newapp") newapp: String): Response<LoginResponse>

    /**
     * This method returns the same LoginResponse as hitLoginApi, so both login steps parse
     * identically.
     */
    @FormUrlEncoded
    @POST(ApiInfo.VALIDATE_LOGIN_OTP)
    suspend fun hitLoginOtpApi(@Field("username") username: String, @Field("otp_key") otp_key: String,
                               @Field("otp") otp: String): Response<LoginResponse>

    @FormUrlEncoded
    @POST(ApiInfo.RESET_PASSWORD)
    suspend fun hitResetPassword(@Field("mobile") mobile: String): Response<CommonResponse>

    @POST(ApiInfo.DESIGNATION_SIGNUP)
    suspend fun getUserTypes(): Response<UserTypesResponse>

    @POST(ApiInfo.SIGNUP_STATES)
    suspend fun getStates(): Response<StatesResponse>

    @POST(ApiInfo.SIGNUP_GENDER)
    suspend fun getGender(): Response<GenderResponse>

    /**
     * stateid is posted as text, exactly as the caller passes it.
     */
    @FormUrlEncoded
    @POST(ApiInfo.SIGNUP_DISTRICTS)
    suspend fun getDistricts(@Field("stateid") stateid: String): Response<DistrictsResponse>

    @FormUrlEncoded
    @POST(ApiInfo.SIGNUP)
    suspend fun hitSignupApi(@Field("name") name: String, @Field("mobile") mobile: String, @Field("dsgn") dsgn: String,
                             @Field("stateid") stateid: String, @Field("distid") distid: String,
                             @Field("gender") gender: String): Response<SignupResponse>

    /**
     * Four form fields make up the request, and stock is posted as text rather than as a number.
     */
    @FormUrlEncoded
    @POST(ApiInfo.STOCK_TRANSFER)
    suspend fun hitStockTransfer(@Field("username") username: String, @Field("to_mobile") to_mobile: String,
                                 @Field("stock") stock: String, @Field("password") password: String): Response<CommonResponse>

    /**
     * BANNERS and BANNERS_BOTTOM differ only in path, and both parse into BannersResponse.
     */
    @FormUrlEncoded
    @POST(ApiInfo.BANNERS)
    suspend fun getTopBanners(@Field("username") username: String): Response<BannersResponse>

    @FormUrlEncoded
    @POST(ApiInfo.BANNERS_BOTTOM)
    suspend fun getBottomBanners(@Field("username") username: String): Response<BannersResponse>

    @FormUrlEncoded
    @POST(ApiInfo.NEWS_LIST)
    suspend fun getLatestNews(@Field("username") username: String): Response<NewsResponse>

    @FormUrlEncoded
    @POST(ApiInfo.APP_NOTIFICATIONS)
    suspend fun getAppNotifications(@Field("username") username: String): Response<NewsResponse>

    @FormUrlEncoded
    @POST(ApiInfo.PROFILE)
    suspend fun getProfile(@Field("username") username: String): Response<ProfileResponse>

    /**
     * body() may be null on any Retrofit Response. The nullable type argument here, and in
     * hitCreateTicket and hitRecharge, carries that into ApiRepository's flows.
     */
    @FormUrlEncoded
    @POST(ApiInfo.RECHARGE_INFO)
    suspend fun getRechargeInfo(@Field("username") username: String): Response<RechargeInfoResponse?>

    @FormUrlEncoded
    @POST(ApiInfo.CREATE_TICKET)
    suspend fun hitCreateTicket(@Field("username") username: String, @Field("trans_no") trans_no: String,
                                @Field("msg") msg: String): Response<CommonResponse?>

    /**
     * Six string fields are sent in a fixed order, with mpin posted in the same request as the
     * recharge details.
     */
    @FormUrlEncoded
    @POST(ApiInfo.DO_RECHARGE)
    suspend fun hitRecharge(@Field("username") username: String, @Field("operator") operator: String,
                            @Field("number") number: String, @Field("amount") amount: String,
                            @Field("isstv") isstv: String, @Field("mpin") mpin: String): Response<RechargeResponse?>
}
