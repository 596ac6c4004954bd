/*
 * Mutable record of two optional integers, both null by default, plus a required boolean.
 */
package fr.pritadex.myairport.core.domain.model.roadmap

data class RoadmapAdditionalInfo(
        var userType: Int? = null,
        var isPublicTransport: Int? = null,
        var isQuestionClosed: Boolean
)
