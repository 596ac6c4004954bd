package notification2

/**
 * The sub-kind of a notification, read from a push message's "subType" value.
 */
enum class NotificationSubType {
    FEEDBACK
}
