package app.domain

/** The flight-details ad banner; its source is read directly by the banner fetch. */
interface BannerRepository
