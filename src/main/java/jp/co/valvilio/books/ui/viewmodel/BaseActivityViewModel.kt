package jp.co.valvilio.books.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.AuthCallback
import unnamed.AuthHelper
import unnamed.BooksNotifierServiceRepository
import unnamed.ErrorLogger
import unnamed.LoginManager
import unnamed.SessionResponse

/**
 * The badge count of the push-history menu icon: the notifier service's unread count for the
 * logged-in user, 0 when logged out. The screen loads it on each resume and after a login.
 */
class BaseActivityViewModel(
    private val repository: BooksNotifierServiceRepository
) : ViewModel() {

    private val badge = MutableLiveData(0)

    val badgeCount: LiveData<Int>
        get() = badge

    fun loadBadgeCount() {
        if (!LoginManager.getInstance().isLoggedIn) {
            badge.value = 0
            return
        }
        AuthHelper.fetchToken("rae_token", object : AuthCallback<SessionResponse<String>?> {
            override fun onAuthSuccess(response: SessionResponse<String>?) {
                val token = response?.accessToken ?: return
                viewModelScope.launch {
                    try {
                        badge.value = repository.fetchNotifications("OAuth2 $token")?.badge ?: 0
                    } catch (t: Throwable) {
                        ErrorLogger.report(t)
                    }
                }
            }

            override fun onAuthError(authError: Exception) {
                ErrorLogger.report(authError)
            }
        })
    }
}
