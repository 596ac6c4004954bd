/*
 * Pairs each route key of the app's link scheme with a factory for the DeepLink it opens. Through
 * RouteSpec, an entry exposes its key and a link built on demand, so a router can match a route
 * string to an entry and get its destination.
 */
package app.navigation

/**
 * The routes of the app scheme (myairport://<route>?<params>): each route key with the link it opens.
 */
enum class LinkRouteRegistry(@JvmField val route: String, private val linkFactory: () -> DeepLink) : RouteSpec {
    /**
     * Most entries use named factory objects. The inline lambdas below build their link with null,
     * empty or zero arguments.
     */
    HOME("home", IntRouteFactory),
    FLIGHT_HOME("flight_home", FactoryRouteFactory),
    FLIGHT_SEARCH("flight_search", BooleanStringRouteFactory),
    FLIGHT_DETAILS("flight_details", StringRouteFactory),
    AIRLINE_DETAILS("airline_details", SingleStringRouteFactory),
    BOOKING_HOME("booking_home", NoArgRouteFactory),
    BOOKING_PARKING_SEARCH("booking_parking_search", ContentRouteFactory),
    PARKING_RATINGS("parking_ratings", GenericRouteFactory),
    ROADMAP("roadmap", TwoStringRouteFactory),
    ROADMAPS("roadmaps", BooleanRouteFactory),
    /**
     * ActionRequest routes to this same "webview" key. Here it is built with a null url and the
     * default null title.
     */
    WEBVIEW("webview", { ActionRequest(null) }),
    PROFILE_HOME("profile_home", PlainDestinationFactory),
    PROFILE_LOGIN("profile_login", IntDestinationFactory.FACTORY),
    PROFILE_ACCOUNT_CREATION("profile_account_creation", BooleanPairDestinationFactory.FACTORY),
    PROFILE_CREATE_PASSWORD("profile_create_password", ProfileCreatePasswordTargetFactory.FACTORY),
    BOOKMARKS("bookmarks", HomeRouteFactory),
    LOYALTY_CARD("loyalty_card", DefaultRouteFactory),
    POINTS("points", PointsRouteFactory),
    POINTS_CONVERSION("points_conversion", PointConversionRoute.INSTANCE),
    TERMS_OF_USE("terms_of_use", StringPairRouteFactory),
    POINTS_CONVERSION_ACCOR_HOTEL("points_conversion_accor_hotel", HotelConversionRouteFactory),
    POINTS_CONVERSION_FLYING_BLUE("points_conversion_flying_blue", NavigationRouteFactory),
    ORDERS("orders", FeatureRouteFactory),
    SERVER_DOWN("server_down", ReservedRouteFactory),
    MAP("map", { MapRoute(null, null, null, null, 0) }),
    MAP_INTERNAL("map_internal", { MapInternalRoute(null, null, null, null, null, null, null) }),
    EXTIME_REDIRECTION("extime_redirection", ExtimeRedirectionRouteFactory),
    SERVICES_SEARCH("services_search", ServiceSearchRouteFactory),
    /**
     * The category list is empty and every other parameter is null.
     */
    ROADMAP_POI("roadmap_poi", { BookingRoute(emptyList(), null, null, null, null, null, null) }),
    SANITARY_REPORT("sanitary_report", SolveRaRouteFactory),
    BOOKING_WEBVIEW("booking_webview", BookingWebViewRouteFactory);

    /**
     * Returns the lowercase route key, for example "flight_home" for FLIGHT_HOME, not the
     * constant's own name.
     */
    override fun getName(): String = route

    /**
     * The factory runs on every call, so each lambda entry returns a new link each time.
     */
    override fun getDeepLink(): DeepLink = linkFactory()
}
