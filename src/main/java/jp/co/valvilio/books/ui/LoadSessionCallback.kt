/*
 * Turns an account-list result into a session load: with no accounts it fails the wrapped callback
 * with NotLoggedInException, otherwise it fetches the "books" session.
 */
package jp.co.valvilio.books.ui

import jp.co.valvilio.books.api.model.BookSession
import jp.co.valvilio.sdtd.user.NotLoggedInException

import unnamed.ApiResponse
import unnamed.LogoutHelper
import unnamed.UserAccount

class LoadSessionCallback(private val callback: LogoutHelper.AuthCallback<ApiResponse<BookSession>>): LogoutHelper.AuthCallback<List<UserAccount>> {
        override fun onSuccess(result:  List<UserAccount>?){
            if (result == null || result.isEmpty()) {
                // No logged in users
                callback.onFailure(NotLoggedInException())
            } else {
                LogoutHelper.fetch<BookSession>("books", callback)
            }
        }


        /**
         * Other failures pass through unchanged.
         */
        override fun onFailure(e: Exception) {
            callback.onFailure(e)
        }
    }
