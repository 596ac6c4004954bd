package app.roadmap.callbacks

/** The option picked in the roadmap options sheet (RoadmapOptionsDialog), sent as "roadmap_options_mode". */
enum class RoadmapOptionsMode {
    ADD_TO_CALENDAR,
    SHARE,
    DELETE,
}
