package notification2

/**
 * The kind of a notification, read from a push message's "type" value.
 */
enum class NotificationType {
    DEFAULT,
    FLIGHT_INFO,
    LOYALTY,
    MESSAGE,
    ROADMAP,
    SILENT
}
