package app.shop

/** The kinds of places a roadmap tile lists, by the id the places search takes. */
enum class ShopType(val id: Int) {
    SHOPS(1),
    RESTAURANTS(2),
    SERVICES(3),
}
