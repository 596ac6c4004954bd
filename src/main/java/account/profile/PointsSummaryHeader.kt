package account.profile

import app.profile.model.PointsSummaryItem

/** The title row of a points summary section. */
class PointsSummaryHeader(val title: String) : PointsSummaryItem()
