/*
 * Loads the user's push notification history and reports opens and clicks through the repository.
 * Each call first fetches an access token by callback, then runs the network work in
 * viewModelScope, sending the token as an "OAuth2 " prefixed value. Results go into private
 * MutableLiveData fields that the view reads through the read-only notifications, loading and
 * processing properties. Only loadNotifications raises processing, and loading is only ever
 * cleared here, through resetLoading.
 */
package jp.co.valvilio.books.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.books.api.model.notifier.get.NotifierNotification
import unnamed.AuthCallback
import unnamed.AuthHelper
import unnamed.BooksNotifierServiceRepository
import unnamed.ErrorLogger
import unnamed.Logger
import unnamed.SessionResponse
import kotlinx.coroutines.launch

/**
 * Exposes notification, loading and processing state as read-only LiveData, and sends open and
 * click reports to the notifier repository.
 */
class PushHistoryViewModel(
    private val repository: BooksNotifierServiceRepository
) : ViewModel() {

    /**
     * Starts as an empty list so observers never see null before the first load; a null answer or
     * a null notifications list also resets it to empty.
     */
    private val notificationList: MutableLiveData<List<NotifierNotification>> =
        MutableLiveData(emptyList())
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Set true when a load starts; a finished fetch, a thrown error and an auth error all set it
     * back to false.
     */
    private val processingState = MutableLiveData(false)

    /**
     * Fetches the user's notifications with the same token as a click and reports them opened up
     * to the answer's last id; processing stays true until the answer (or the failure) is in.
     */
    fun loadNotifications() {
        processingState.value = true
        AuthHelper.fetchToken("rae_token", object : AuthCallback<SessionResponse<String>?> {

            override fun onAuthSuccess(response: SessionResponse<String>?) {
                val token = response?.accessToken
                viewModelScope.launch {
                    try {
                        if (token != null) {
                            val answer = repository.fetchNotifications("OAuth2 $token")
                            // Null entries are dropped, so an answer of [a, null, b] is shown as
                            // [a, b].
                            notificationList.value = answer?.notifications?.filterNotNull() ?: emptyList()
                            // The open report runs only when the answer carries a lastId, and only
                            // after the list is published, so a failure here is caught below but
                            // the list stays shown.
                            answer?.lastId?.let { repository.open("OAuth2 $token", it) }
                        }
                    } catch (t: Throwable) {
                        Logger.log(javaClass.simpleName, t.message)
                        ErrorLogger.report(t)
                    } finally {
                        // In finally, so a null token, a failed fetch and a failed open report all
                        // end processing.
                        processingState.value = false
                    }
                }
            }

            override fun onAuthError(authError: Exception) {
                // An auth failure never reaches the coroutine, so processing must be cleared here
                // as well.
                processingState.value = false
                ErrorLogger.report(authError)
            }
        })
    }

    /**
     * Reports a click on one notification without changing any state; a null token skips the
     * report, and failures are only logged and reported.
     */
    fun clickNotifier(notificationId: Long?) {
        AuthHelper.fetchToken("rae_token", object : AuthCallback<SessionResponse<String>?> {

            override fun onAuthSuccess(response: SessionResponse<String>?) {
                val token = response?.accessToken
                viewModelScope.launch {
                    if (token == null) return@launch
                    try {
                        repository.click("OAuth2 $token", notificationId)
                    } catch (t: Throwable) {
                        Logger.log(javaClass.simpleName, t.message)
                        ErrorLogger.report(t)
                    }
                }
            }

            override fun onAuthError(authError: Exception) {
                ErrorLogger.report(authError)
            }
        })
    }

    val notifications: LiveData<List<NotifierNotification>>
        get() = notificationList

    val loading: LiveData<Boolean>
        get() = loadingState

    val processing: LiveData<Boolean>
        get() = processingState

    fun resetLoading() {
        loadingState.value = false
    }
}
