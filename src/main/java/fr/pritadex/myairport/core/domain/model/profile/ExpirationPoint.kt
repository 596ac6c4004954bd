package fr.pritadex.myairport.core.domain.model.profile

/** Points that expire at the given date (seconds). */
data class ExpirationPoint(val nbPoints: Int?, val dateInSeconds: Long?)
