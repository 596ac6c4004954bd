package app.domain

/** The flights and airlines repository; its use cases reach the data through the implementation. */
interface FlightRepository
