/*
 * Holds a banner's image URL, link and title, each of which may be null.
 */
package app.banner2

data class BannerModel(
    val imageUrl: String?,
    val link: String?,
    val title: String?,
)
