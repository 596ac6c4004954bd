package app.poi.ui

/** Listener given to a list adapter that shows order lines or places rather than parking offers. */
interface PoiListener
