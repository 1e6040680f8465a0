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
 * Exposes notification, loading and processing state as read-only LiveData, and sends click
 * reports to the notifier repository.
 */
class PushHistoryViewModel(
    private val repository: BooksNotifierServiceRepository
) : ViewModel() {

    private val notifications: MutableLiveData<List<NotifierNotification>> =
        MutableLiveData(emptyList())
    private val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    private val processing = MutableLiveData(false)

    /**
     * Fetches a token first. If it comes back null, the click is dropped without any report.
     */
    fun clickNotifier(notificationId: Long?) {
        AuthHelper.fetchToken("rae_token", object : AuthCallback<SessionResponse<String>?> {

            override fun onAuthSuccess(response: SessionResponse<String>?) {
                val token = response?.accessToken
                viewModelScope.launch {
                    if (token == null) return@launch
                    try {
                        // The header value is the access token with the "OAuth2 " prefix. Failures
                        // are logged and reported and never rethrown, so the UI is not told.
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

    fun getNotifications(): LiveData<List<NotifierNotification>> = notifications

    fun getLoading() : LiveData<Boolean> = loading

    fun getProcessing(): LiveData<Boolean> = processing

    /**
     * Sets loading back to false on the main thread, because it uses value rather than postValue.
     */
    fun resetLoading() {
        loading.value = false
    }
}
