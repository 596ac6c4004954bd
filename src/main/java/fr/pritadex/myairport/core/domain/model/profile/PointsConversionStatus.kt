package fr.pritadex.myairport.core.domain.model.profile

/**
 * Represents the amount of points to burn convert in one tap.
 * @param pointsStep the amount of points to step a process
 * @param maxBurnablePoints the maximum burnable points for this user
 * @param pointsStepPartnerValue the monetary worth of the [pointsStep]
 * @param maxBurnablePointsPartnerValue the monetary worth of the [maxBurnablePoints]
 */
data class PointsConversionStatus(
    val pointsStep: Int,
    val maxBurnablePoints: Int,
    val pointsStepPartnerValue: Int,
    val maxBurnablePointsPartnerValue: Int
)
