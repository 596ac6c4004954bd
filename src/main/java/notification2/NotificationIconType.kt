package notification2

import fr.pritadex.myairport.R

/**
 * The small icons a notification can carry.
 */
enum class NotificationIconType(val resId: Int) {
    DEFAULT(R.drawable.ic_launcher)
}
