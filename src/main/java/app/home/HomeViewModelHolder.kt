/*
 * Holds a home repository, exposed as a public read-only property.
 */
package app.home

import app.domain.HomeRepository

class HomeViewModelHolder(
    val homeRepository: HomeRepository,
)
