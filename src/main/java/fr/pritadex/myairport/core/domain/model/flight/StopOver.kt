package fr.pritadex.myairport.core.domain.model.flight

/**
 * This class represent a stop over
 *
 * @property stopOverCode stopOverCode is the code id of the airport
 * @property stopOverName stopOverName is the name of the airport
 *
 * @constructor Create empty StopOver
 */

data class StopOver(
    var stopOverCode: String? = null,
    var stopOverName: String? = null
)
