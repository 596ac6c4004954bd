package fr.pritadex.myairport.core.domain.model.hometile

/**
 * The model for the tile "full logo".
 * This tile is actually a card with a logo, title, description,
 * and a button.
 */
data class HomeTileBannerFullLogo(
  override val id: String,
  val imageUrl: String,
  val logoUrl: String,
  val title: String,
  val titleColor: String,
  val description: String,
  val descriptionColor: String,
  val descriptionBackgroundColor: String,
  val buttonLabel: String,
  val buttonLabelColor: String,
  val buttonColor: String,
  var borderColor: String?,
  val redirectionUrl: String?,
  val lastModified: String?,
) : HomeTile
