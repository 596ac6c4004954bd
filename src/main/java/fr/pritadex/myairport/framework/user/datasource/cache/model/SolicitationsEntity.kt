/*
 * Cached news opt-ins by channel; each one defaults to false when built without it.
 */
package fr.pritadex.myairport.framework.user.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class SolicitationsEntity(
    val newsEmail: Boolean = false,
    val newsNotification: Boolean = false,
    val newsSMS: Boolean = false,
    val newsWhatsApp: Boolean = false,
    val newsPartner: Boolean = false
)
