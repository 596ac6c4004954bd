package fr.pritadex.myairport.core.domain.model.hometile

/**
 * The model for an image-banner home tile.
 */
data class HomeTileBanner(
  override val id: String,
  val imageUrl: String,
  var borderColor: String?,
  val redirectionUrl: String?,
  val lastModified: String?,
) : HomeTile
