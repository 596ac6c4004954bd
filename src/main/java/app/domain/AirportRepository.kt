package app.domain

/** The airport's places repository, as the places use cases receive it. */
interface AirportRepository
