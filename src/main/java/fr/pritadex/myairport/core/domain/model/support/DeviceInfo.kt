package fr.pritadex.myairport.core.domain.model.support

/** The device state sent with a support form: the date, whether a network is up, and the locale tags. */
data class DeviceInfo(
    val currentDate: String?,
    val isWifiConnected: Boolean?,
    val language: String?,
)
