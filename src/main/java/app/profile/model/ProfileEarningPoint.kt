package app.profile.model

/** A row of the points history: an earning or a points movement. */
interface ProfileEarningPoint
