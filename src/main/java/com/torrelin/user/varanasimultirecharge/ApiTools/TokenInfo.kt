/*
 * Saves and reads string values under caller-given keys in the private preferences file
 * AppInfo.kotlinsharedpreference; getToken and getUserType are fixed-key readers built on
 * getSharedPreferences.
 */
package com.torrelin.user.varanasimultirecharge.ApiTools

import android.content.Context

class TokenInfo {
    companion object {

        fun setSharedPreferences(context: Context,Name: String?,Value: String?){
            try
            {
                val sharedPref = context.getSharedPreferences(AppInfo.kotlinsharedpreference, Context.MODE_PRIVATE)
                // commit() writes synchronously and its result is ignored; exceptions are caught
                // and dropped, so a failed save is silent.
                sharedPref.edit().putString(Name, Value).commit()

            }
            catch (e:Exception){

            }
        }

        fun getSharedPreferences(context: Context,Name: String?): String{
            val sharedPref = context.getSharedPreferences(AppInfo.kotlinsharedpreference, Context.MODE_PRIVATE)
            // Returns the empty string when nothing is stored under Name.
            return sharedPref.getString(Name,"").toString()
        }

        fun getToken(context: Context): String{
            return getSharedPreferences(context, AppInfo.login_key) ?: ""
        }

        fun getUserType(context: Context): String{
            return getSharedPreferences(context, AppInfo.user_type) ?: ""
        }
    }
}
