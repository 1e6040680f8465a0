package jp.co.valvilio.books.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import jp.co.valvilio.books.api.model.MNOBanner
import unnamed.ErrorLogger

/**
 * The carrier (MNO) banner that heads the ranking and campaign lists: the JSON {imageURL, url}
 * that Remote Config gives under "mno_banner", or none. A tapped banner is not shown again.
 */
open class MnoBannerViewModel : ViewModel() {
    private val banner = MutableLiveData<MNOBanner?>(readBanner())

    val mnoBanner: LiveData<MNOBanner?>
        get() = banner

    fun onBannerClicked() {
        banner.value = null
    }

    private fun readBanner(): MNOBanner? {
        val json = FirebaseRemoteConfig.getInstance().getString(MNO_BANNER_KEY)
        if (json.isBlank()) return null
        return try {
            Gson().fromJson(json, MNOBanner::class.java)?.takeIf { it.imageURL != null }
        } catch (e: JsonSyntaxException) {
            ErrorLogger.log(e)
            null
        }
    }

    companion object {
        const val MNO_BANNER_KEY = "mno_banner"
    }
}
