package fr.pritadex.myairport.core.domain.model.notification

/** The push token and the id the backend registered it under (null until registered). */
data class NotificationToken(val token: String, val registrationId: String?)
