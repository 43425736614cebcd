/*
 * Models the three stages of a network request (loading, success with a payload, or failure with a
 * message), which repositories emit and view models pass on to observers.
 */
package com.torrelin.user.varanasimultirecharge.repository

sealed class APiState<T> {

    class Loading<T> : APiState<T>()
    data class Success<T>(val data: T) : APiState<T>()
    data class Error<T>(val message: String) : APiState<T>()



    companion object {


        fun <T> loading(): Loading<T> {
            return Loading()
        }

        fun <T> success(data: T): Success<T> {
            return Success(data)
        }
        fun <T> error(message: String): Error<T> {
            return Error(message)
        }
    }
    }
