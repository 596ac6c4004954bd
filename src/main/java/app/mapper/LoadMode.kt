package app.mapper

/** The airport whose terminals a list loads; [id] is the backend's airport id, [code] its airport code, [labelRes] its name. */
enum class LoadMode(val id: Int, val code: String, val labelRes: Int) {
    CDG(1, "CDG", fr.pritadex.myairport.R.string.parkorders_airport_cdg),
    ORLY(2, "ORY", fr.pritadex.myairport.R.string.parkorders_airport_orly)
}
