package fr.pritadex.myairport.core.domain.model.notification

/** A push token as it is registered with the backend, with the kind of device. */
data class NotificationTokenRegistration(val token: String, val deviceType: Int)
