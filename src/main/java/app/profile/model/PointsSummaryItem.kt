package app.profile.model

import androidx.annotation.StringRes

/** A row of the points summary: a message such as "no points earned last month" ([messageRes]), or a header. */
open class PointsSummaryItem(@StringRes val messageRes: Int? = null)
