package app.booking.orders

import androidx.lifecycle.MutableLiveData
import app.banner2.BannerModel

/** Initializers for the lazily created LiveData holders. */
object LiveDataFactory {
    /**
     * Each factory builds a new, empty holder on every call, so each lazy property gets its own
     * instance with no value until first set.
     */
    val FACTORY_0: () -> MutableLiveData<BannerModel> = { MutableLiveData<BannerModel>() }
    val FACTORY_1: () -> MutableLiveData<List<BookingOrderWithStatus>> = { MutableLiveData<List<BookingOrderWithStatus>>() }
    /**
     * FACTORY_2 and FACTORY_3 share a type but back separate properties, so events and download
     * state never share one holder.
     */
    val FACTORY_2: () -> MutableLiveData<SideEffect> = { MutableLiveData<SideEffect>() }
    val FACTORY_3: () -> MutableLiveData<SideEffect> = { MutableLiveData<SideEffect>() }
    val FACTORY_4: () -> MutableLiveData<Unit> = { MutableLiveData<Unit>() }
    val FACTORY_5: () -> MutableLiveData<List<Any>> = { MutableLiveData<List<Any>>() }
    val FACTORY_6: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
    val FACTORY_7: () -> MutableLiveData<String> = { MutableLiveData<String>() }
}
