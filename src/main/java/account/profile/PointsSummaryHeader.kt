package account.profile

import app.profile.model.PointsSummaryItem

/** The title row of a points summary list. */
class PointsSummaryHeader(val title: String) : PointsSummaryItem(0)
