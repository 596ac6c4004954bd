/*
 * Carries a shop search's filters and paging values captured from the caller and, when invoked,
 * forwards them in the same order to the SyroNor data source's searchShops.
 */
package app.repository

import app.syronor.repository.SyroNorRepositoryImpl

internal class SubmitPreferencesLambda(
    private val `this$0`: SyroNorRepository,
    private val `$includeNNA`: String,
    private val `$includeMeals`: String,
    private val `$isParkingShop`: String,
    private val `$hasPromotions`: String,
    private val `$isExclusivity`: String,
    private val `$isPrmSupported`: Boolean?,
    private val `$isAssociationMember`: Boolean?,
    private val `$currentPage`: Int?,
    private val `$pageSize`: Int?,
    private val `$isSalesStrategy`: Boolean?,
) {

    /**
     * The five filter strings pass through unchanged, and the nullable flags and paging values are
     * forwarded as null when unset, with no defaults applied here.
     */
    suspend operator fun invoke(): Any? {
        val syroNorRepository = `this$0`.syroNorDataSource as SyroNorRepositoryImpl
        return syroNorRepository.searchShops(
            `$includeNNA`,
            `$includeMeals`,
            `$isParkingShop`,
            `$hasPromotions`,
            `$isExclusivity`,
            `$isPrmSupported`,
            `$isAssociationMember`,
            `$currentPage`,
            `$pageSize`,
            `$isSalesStrategy`
        )
    }
}
