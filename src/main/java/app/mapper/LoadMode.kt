package app.mapper

/** The airport whose terminals a list loads; [id] is the backend's airport id. */
enum class LoadMode(val id: Int) {
    CDG(1),
    ORLY(2)
}
