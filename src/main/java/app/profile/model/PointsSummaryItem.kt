package app.profile.model

/** A row of the points summary that tells, with the text [messageRes], that a period holds no points. */
open class PointsSummaryItem(val messageRes: Int)
