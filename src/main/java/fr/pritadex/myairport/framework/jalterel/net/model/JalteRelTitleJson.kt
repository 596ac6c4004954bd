package fr.pritadex.myairport.framework.jalterel.net.model

import C4.b_2

import androidx.annotation.Keep

/**
 * Kept through code shrinking; all four properties default to null.
 */
@Keep
data class JalteRelTitleJson(
        @b_2("Id") override var id: String? = null,
        @b_2("Type") override var type: String? = null,
        @b_2("Title") val title: String? = null,
        @b_2("TitleColor") val titleColor: String? = null
) : JalteRelJson
