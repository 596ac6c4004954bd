package calendar

/** The roadmap's audience, by direction and login: each is the code of the tile-set group it shows. */
enum class FlightCategory(val value: String) {
    ArrivalFid("ROADMAP_ARRIVAL_FID"),
    ArrivalAnonym("ROADMAP_ARRIVAL_ANONYM"),
    ArrivalOther("ROADMAP_ARRIVAL_OTHER"),
    DepartureFid("ROADMAP_DEPARTURE_FID"),
    DepartureAnonym("ROADMAP_DEPARTURE_ANONYM"),
    DepartureOther("ROADMAP_DEPARTURE_OTHER"),
    Fid("ROADMAP_FID"),
    Anonym("ROADMAP_ANONYM"),
    Other("ROADMAP_OTHER"),
}
