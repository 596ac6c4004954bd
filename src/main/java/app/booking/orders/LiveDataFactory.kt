/*
 * Supplies the initializer lambdas that BookingViewModel passes to lazy, so a holder is built only
 * when its property is first read. Every lambda returns a new, empty MutableLiveData. That is why
 * a holder reads null until something assigns it, which initBannerCoroutine checks.
 */
package app.booking.orders

import androidx.lifecycle.MutableLiveData
import app.banner2.BannerModel
import displaymode.DisplayMode
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine

/** Initializers for the lazily created LiveData holders. */
object LiveDataFactory {
    val FACTORY_0: () -> MutableLiveData<BannerModel> = { MutableLiveData<BannerModel>() }
    val FACTORY_1: () -> MutableLiveData<List<BookingOrderLine>> = { MutableLiveData<List<BookingOrderLine>>() }
    /**
     * FACTORY_2 and FACTORY_3 build the same type, but lazy runs each lambda for its own property,
     * so eventLiveData and downloadLiveData never share one instance.
     */
    val FACTORY_2: () -> MutableLiveData<DisplayMode> = { MutableLiveData<DisplayMode>() }
    val FACTORY_3: () -> MutableLiveData<DisplayMode> = { MutableLiveData<DisplayMode>() }
    val FACTORY_4: () -> MutableLiveData<DisplayMode> = { MutableLiveData<DisplayMode>() }
    val FACTORY_5: () -> MutableLiveData<DisplayMode> = { MutableLiveData<DisplayMode>() }
    val FACTORY_6: () -> MutableLiveData<List<BookingOrderLine>> = { MutableLiveData<List<BookingOrderLine>>() }
    val FACTORY_7: () -> MutableLiveData<String> = { MutableLiveData<String>() }
}
