package fr.pritadex.myairport.core.domain.model.profile

/** Points earned at an airport, dated in milliseconds. */
data class EarningPoint(val nbPoints: Int?, val dateInMilliseconds: Long?, val airport: String?, val origin: String?)
