/*
 * Copies the favorites half of the pair into connectedLiveData and ignores the menu list. A null
 * second element sets the value to null.
 */
package app.servicemenu2

import app.servicemenu3.IdentifiableItemModel
import kotlinx.coroutines.CoroutineScope
import kotlin.Pair

class PublishFavoriteLambda(
    val viewModel: ServiceMenuViewModel,
    val pair: Pair<List<IdentifiableItemModel>?, List<FavoriteServiceMenuItemModel>?>,
) {

    suspend operator fun invoke(registry: CoroutineScope) {
        viewModel.connectedLiveData.value = pair.second
    }
}
