package account.profile

import androidx.annotation.StringRes

/** A list row that shows only a title. */
interface PointsSummaryHeader {
    @get:StringRes
    val title: Int
}
