package fr.pritadex.myairport.core.domain.model.booking

import fr.pritadex.myairport.core.domain.model.jalterel.JalteRel

/**
 * Groups a list of JalteRel items under one menu identifier.
 */
data class BookingMenu(
    val id: String,
    val items: List<JalteRel>,
)
