package newstarget

/** The screens a news entry can target: a news is shown on the screen whose id its targetId names. */
enum class NewsInfoTarget(val targetId: Int) {
    NEWS_INFO_FLIGHT_SEARCH_TARGET(1),
    NEWS_INFO_BOOKING_TARGET(2),
    NEWS_INFO_PARKING_SEARCH_TARGET(3),
    NEWS_INFO_ORDERS_TARGET(4),
    NEWS_INFO_SERVICES_TARGET(5),
    NEWS_INFO_SHOP_DINE_TARGET(6)
}
