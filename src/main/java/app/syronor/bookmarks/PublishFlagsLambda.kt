package app.syronor.bookmarks

import kotlinx.coroutines.CoroutineScope

/**
 * Publishes the two flag values to the live data of the [PoiFilterViewModel].
 *
 * @param viewModel the owning [PoiFilterViewModel].
 * @param flagA value published as is.
 * @param flagB value published as `true` only when it is `true`.
 */
class PublishFlagsLambda(
    private val viewModel: PoiFilterViewModel,
    private val flagA: Boolean?,
    private val flagB: Boolean?
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.isPublic.value = flagA
        // A null flagB is published as false, whereas a null flagA is published as null.
        viewModel.isLoyalty.value = flagB == true
    }
}
