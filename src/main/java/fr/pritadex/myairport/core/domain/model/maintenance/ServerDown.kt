package fr.pritadex.myairport.core.domain.model.maintenance

/** The maintenance screen's texts, and whether the app must stay closed. */
data class ServerDown(val title: String, val description: String, val closeApp: Boolean)
