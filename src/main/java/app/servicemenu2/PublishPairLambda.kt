/*
 * Copies the menu list half of the pair into menuLiveData and ignores the favorites. A null first
 * element sets the value to null.
 */
package app.servicemenu2

import app.servicemenu3.IdentifiableItemModel
import kotlinx.coroutines.CoroutineScope
import kotlin.Pair

class PublishPairLambda(
    val viewModel: ServiceMenuViewModel,
    val pair: Pair<List<IdentifiableItemModel>?, List<FavoriteServiceMenuItemModel>?>,
) {

    suspend operator fun invoke(registry: CoroutineScope) {
        viewModel.menuLiveData.value = pair.first
    }
}
