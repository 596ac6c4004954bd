package fr.pritadex.myairport.core.domain.model.map

/** A version of the indoor map package (SkyView): its number and its publication date. */
data class SkyViewVersion(
    val version: Int,
    val publicationDate: String?
)
