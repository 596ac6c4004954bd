package app.home

import home.HomeRepository

/**
 * Holds only the repository; it adds no behaviour of its own.
 */
class HomeViewModelHolder(
    val homeRepository: HomeRepository,
)
