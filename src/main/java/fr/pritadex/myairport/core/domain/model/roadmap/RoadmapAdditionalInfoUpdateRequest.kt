/*
 * Mutable record pairing a roadmap id string with a RoadmapAdditionalInfo value.
 */
package fr.pritadex.myairport.core.domain.model.roadmap

data class RoadmapAdditionalInfoUpdateRequest(
        var roadmapId: String,
        var additionalInfo: RoadmapAdditionalInfo
)
