package fr.pritadex.myairport.core.domain.model.profile

/** One line of the points history, dated in milliseconds. */
data class HistoryPoint(
    val nbPoints: Int?,
    val dateInMilliseconds: Long?,
    val airport: String?,
    val terminal: String?,
    val origin: String?
)
