package app.flightsearch

/**
 * One option of the results filter sheet (airport, terminal or airline), shown by its name.
 */
interface FilterItem {
    val name: String
}
