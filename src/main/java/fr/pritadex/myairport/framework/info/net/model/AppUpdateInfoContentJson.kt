package fr.pritadex.myairport.framework.info.net.model

import androidx.annotation.Keep
import i9.b_2

/**
 * Every field defaults to null, so callers must handle any of them being absent.
 */
@Keep
data class AppUpdateInfoContentJson(
    @b_2("Title") var title: String? = null,
    @b_2("Message") var message: String? = null,
    @b_2("UrlRedirection") var urlRedirection: String? = null,
    @b_2("ButtonLabel") var buttonLabel: String? = null
)
