/*
 * Turns one Retrofit call, supplied by subclasses through fetchFromRemote, into a flow of APiState
 * values. Collecting asFlow emits loading first, then at most one success or error. The body is
 * serialised with Gson to check whether it is a JSON object or array. An object whose message
 * equals Invalid-Login, ignoring case, clears the saved login key and opens the login screen
 * instead of emitting a result.
 */
package com.torrelin.user.varanasimultirecharge.repository

import android.content.Context
import android.content.Intent
import android.util.Log

import com.torrelin.user.varanasimultirecharge.Activities.Login
import com.torrelin.user.varanasimultirecharge.ApiTools.AppInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo

import com.google.gson.Gson
import com.google.gson.JsonObject

import kotlinx.coroutines.flow.Flow

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

import org.koin.core.context.GlobalContext

import retrofit2.Response

abstract class NetworkBoundRepository<T> {
    private val TAG = "NetworkBoundRepository"
    fun getTAG(): String {
        return TAG
    }


    /**
     * A cold flow, so each collector sends the request again.
     */
    fun asFlow(): Flow<APiState<T>> = kotlinx.coroutines.flow.flow {

        emit(APiState.loading())



        try {
            val apiResponse = fetchFromRemote()
            Log.i(TAG, "Network Response " + apiResponse)

            val responseBody = apiResponse.body()
            if (apiResponse.isSuccessful && responseBody != null) {
                val gson = Gson()
                val responseStr: String = gson.toJson(responseBody)
                Log.i(TAG, "Network remote Response" + responseStr)
                // Parses the text into org.json types so the branches below can tell an object
                // from an array.
                val tmpJson: Any? = JSONTokener(responseStr).nextValue()
                if (tmpJson is JSONObject) {
                    val jsonObject: JsonObject = gson.fromJson(responseStr, JsonObject::class.java)
                    if (jsonObject.has("message") && jsonObject.get("message")!=null &&
                    jsonObject.get("message").asString.equals( "Invalid-Login",true)
                    ) {

                        logoutUser()
                        return@flow

                    }
                    Log.i(TAG, "" + responseBody)
                    emit(APiState.success(responseBody))
                    return@flow
                }
                if (tmpJson is JSONArray) {
                    Log.i(TAG, "" + responseBody)
                    emit(APiState.success(responseBody))
                    return@flow
                }
                // A body that serialises to neither an object nor an array, such as a bare string,
                // ends the flow after only the loading state.
                return@flow

            } else {
                // Non-2xx responses, and 2xx responses with a null body, both report the HTTP
                // status message.
                emit(APiState.error<T>(apiResponse.message()))}

            return@flow


        } catch (e: Exception) {
            Log.e(TAG, "Network Exception: " + e.message)

            // Any thrown exception, including one from parsing or from logoutUser, becomes this
            // fixed error text.
            emit(APiState.error<T>("Network error! Can't get latest data, Please login again"))
            e.printStackTrace()
        }

    }

    /**
     * Ends the session: the stored login key is cleared and Login opens in a new task.
     */
    private fun logoutUser() {
        // The context comes from the Koin container, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from outside an activity.
        val context: Context = GlobalContext.get().get()
        TokenInfo.setSharedPreferences(context, AppInfo.login_key, "")
        val intent = Intent(context, Login::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    protected abstract suspend fun fetchFromRemote(): Response<T>

}
