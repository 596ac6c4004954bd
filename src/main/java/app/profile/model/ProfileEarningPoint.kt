package app.profile.model

/** A row of the points lists: an earning entry, a history entry or the summary shown when a list is empty. */
interface ProfileEarningPoint
