package fr.pritadex.myairport.app_main.booking.shopping.model

/** The cart summary's phone row, under the name the summary's switches use. */
typealias ShoppingCartSummaryPhoneItemModel = shopping.cart.ShoppingCartSummaryPhoneItemModel
