/*
 * Stores and reads a member's name and ID in the private preferences file named by
 * AppInfo.kotlinsharedpreference1, a separate file from the one TokenInfo uses.
 */
package com.torrelin.user.varanasimultirecharge.ApiTools.InterfaceTools

import android.content.Context
import com.torrelin.user.varanasimultirecharge.ApiTools.AppInfo

class GetSetValue {
    companion object {

        fun setSharedPreferencesNameID(context: Context, Name: String?, ID: String?){
            try
            {
                val sharedPref = context.getSharedPreferences(AppInfo.kotlinsharedpreference1, Context.MODE_PRIVATE)
                // Each write opens its own editor and commits synchronously, so the name can be
                // saved even if the ID write then fails; any exception is caught and dropped.
                sharedPref.edit().putString(AppInfo.memberName, Name).commit()
                sharedPref.edit().putString(AppInfo.memberID, ID).commit()

            }
            catch (e:Exception){

            }
        }

        fun getSharedPreferencesName(context: Context): String{
            val sharedPref = context.getSharedPreferences(AppInfo.kotlinsharedpreference1, Context.MODE_PRIVATE)
            // A missing key yields the empty-string default, as does the ID getter below.
            return sharedPref.getString(AppInfo.memberName,"").toString()
        }

        fun getSharedPreferencesID(context: Context): String{
            val sharedPref = context.getSharedPreferences(AppInfo.kotlinsharedpreference1, Context.MODE_PRIVATE)
            return sharedPref.getString(AppInfo.memberID,"").toString()
        }
    }
}
