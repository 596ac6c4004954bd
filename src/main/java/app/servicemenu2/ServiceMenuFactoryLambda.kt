/*
 * Each call creates a new observable holder for the service menu, chosen by the index fixed at
 * construction. The result is typed Any?, so callers must cast it to the holder type that matches
 * the index.
 */
package app.servicemenu2

import androidx.lifecycle.MutableLiveData
import app.servicemenu3.IdentifiableItemModel
import core.livedata.SingleLiveEvent
import kotlin.jvm.functions.Function0

class ServiceMenuFactoryLambda(
    val index: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {

        // Index 0 gives a menu list, 1 a favorites list and 2 a String. Any other value, such as
        // the 3 used by favoritesFactory, gives a SingleLiveEvent of favorites.
        val result = when (index) {
            0 -> MutableLiveData<List<IdentifiableItemModel>>()
            1 -> MutableLiveData<List<FavoriteServiceMenuItemModel>>()
            2 -> MutableLiveData<String>()
            else -> SingleLiveEvent<List<FavoriteServiceMenuItemModel>>()
        }
        return result
    }

    companion object {
        val liveDataFactory = ServiceMenuFactoryLambda(0)
        val liveDataFactory1 = ServiceMenuFactoryLambda(1)
        val liveDataFactory2 = ServiceMenuFactoryLambda(2)
        val favoritesFactory = ServiceMenuFactoryLambda(3)
    }
}
