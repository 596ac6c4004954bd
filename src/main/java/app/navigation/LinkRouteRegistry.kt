package app.navigation

/**
 * The routes of the app scheme (myairport://<route>?<params>): each route key with the link it opens.
 */
enum class LinkRouteRegistry(@JvmField val route: String, private val linkFactory: () -> DeepLink) : RouteSpec {
    HOME("home", { HomeRoadmapRoute(null, 1) }),
    FLIGHT_HOME("flight_home", { FlightHomeRoute() }),
    FLIGHT_SEARCH("flight_search", { FlightSearchRoute() }),
    FLIGHT_DETAILS("flight_details", { FlightDetailsRoute(null) }),
    AIRLINE_DETAILS("airline_details", { FlightAirlineDetailsRoute(null) }),
    BOOKING_HOME("booking_home", { BookingHomeRoute() }),
    BOOKING_PARKING_SEARCH("booking_parking_search", { ParkingSearchRoute(null) }),
    PARKING_RATINGS("parking_ratings", { ParkingRatingsRoute() }),
    ROADMAP("roadmap", { RoadmapDetailsRoute(null, null, 3) }),
    PROFILE_HOME("profile_home", { ProfileHomeRoute() }),
    PROFILE_LOGIN("profile_login", { ProfileLoginRoute(0) }),
    PROFILE_ACCOUNT_CREATION("profile_account_creation", { ProfileCreateAccountRoute() }),
    PROFILE_CREATE_PASSWORD("profile_create_password", ProfileCreatePasswordTargetFactory.FACTORY),
    BOOKMARKS("bookmarks", { BookmarksRoute() }),
    LOYALTY_CARD("loyalty_card", { LoyaltyCardRoute() }),
    POINTS("points", { PointsRoute() }),
    POINTS_CONVERSION("points_conversion", PointConversionRoute.INSTANCE),
    TERMS_OF_USE("terms_of_use", StringPairRouteFactory),
    POINTS_CONVERSION_ACCOR_HOTEL("points_conversion_accor_hotel", { AccorHotelConversionRoute() }),
    POINTS_CONVERSION_FLYING_BLUE("points_conversion_flying_blue", { FlyingBlueConversionRoute() }),
    ORDERS("orders", { OrdersRoute() }),
    SERVER_DOWN("server_down", { ReservedRoute() }),
    MAP("map", { MapRoute(null, null, null, null, 0) }),
    MAP_INTERNAL("map_internal", { MapInternalRoute(null, null, null, null, null, null, null) }),
    EXTIME_REDIRECTION("extime_redirection", ExtimeRedirectionRouteFactory),
    SERVICES_SEARCH("services_search", ServiceSearchRouteFactory),
    ROADMAP_POI("roadmap_poi", { BookingRoute(emptyList(), null, null, null, null, null, null) }),
    SANITARY_REPORT("sanitary_report", SolveRaRouteFactory),
    BOOKING_WEBVIEW("booking_webview", BookingWebViewRouteFactory);

    override fun getName(): String = route

    override fun getDeepLink(): DeepLink = linkFactory()
}
