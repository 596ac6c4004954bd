package fr.pritadex.myairport.core.domain.model.maintenance

/**
 * What the maintenance screen shows: its title, its description (HTML with links) and whether the
 * app must stay closed, in which case the screen's button goes home instead of back.
 */
data class ServerDown(
    val title: String,
    val description: String,
    val closeApp: Boolean,
)
