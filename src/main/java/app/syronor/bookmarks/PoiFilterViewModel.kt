package app.syronor.bookmarks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The POI filter's two choices: the area (true public, false restricted, null both) and the
 * partner (loyalty) flag.
 */
class PoiFilterViewModel : ViewModel() {
    val isPublic = MutableLiveData<Boolean?>()
    val isLoyalty = MutableLiveData<Boolean>()
}
