package com.torrelin.user.varanasimultirecharge.ApiTools

/**
 * Preference file names and the keys stored in them: TokenInfo keeps the session in
 * kotlinsharedpreference, GetSetValue the member's name and ID in kotlinsharedpreference1.
 */
class AppInfo {
    /**
     * There are two separate files, so clearing the session file leaves the member's name and ID
     * in the other.
     */
    companion object {
        const val kotlinsharedpreference = "kotlinsharedpreference"
        const val kotlinsharedpreference1 = "kotlinsharedpreference1"
        const val login_key = "login_key"
        const val user_type = "user_type"
        const val memberName = "memberName"
        const val memberID = "memberID"
    }
}
