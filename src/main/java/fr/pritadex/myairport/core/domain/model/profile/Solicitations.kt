package fr.pritadex.myairport.core.domain.model.profile

/**
 * Represents the different solicitations of a client
 * @param newsEmail the client has subscribed to the email news notifications
 * @param newsNotification the client has subscribed to the push notifications
 * @param newsSMS the client has subscribed to the SMS news notifications
 * @param newsWhatsApp the client has subscribed to the WhatsApp news notifications
 * @param newsPartner the client has subscribed to the partner news notifications
 */
data class Solicitations(
    var newsEmail: Boolean,
    var newsNotification: Boolean,
    var newsSMS: Boolean,
    var newsWhatsApp: Boolean,
    var newsPartner: Boolean
)
