/*
 * Models one booking menu entry, nesting further entries through children to form a tree.
 */
package fr.pritadex.myairport.core.domain.model.booking

/**
 * Every field is a nullable var defaulting to null, so an item can be built empty and filled in
 * later.
 */
data class BookingMenuItem(
  var label: String? = null,
  var imageUrl: String? = null,
  var price: Float? = null,
  var labelUrl: String? = null,
  var pageUrl: String? = null,
  var categoryId: String? = null,
  var children: List<BookingMenuItem>? = null
)
