package app.profile.model

import account.profile.PointsSummaryHeader
import androidx.annotation.StringRes

/** The single row of a points list that has no entry, e.g. "no points earned last month". */
data class PointsSummaryItem(@StringRes override val title: Int) : ProfileEarningPoint, PointsSummaryHeader
