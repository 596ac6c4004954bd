/*
 * Starts a roadmap POI search: it reads the category ids, the departure and arrival values and two
 * flags from the extras, then seeds the activity-scoped RoadmapPoiViewModel with a PoiFilterState2
 * and launches its start action. Missing extras or a missing category list make it finish.
 * Fragments that ask this activity for RoadmapPoiViewModel, as the results fragment does, get the
 * same seeded instance.
 */
package fr.pritadex.myairport.app_main.poi.ui

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.sheet.BaseActivity
import app.syronor.bookmarks.RoadmapPoiViewModel
import di.AppComponent
import di.DaggerPoiComponent
import app.mapper.DomainMapper.Companion.getBooleanOrNull
import app.countryphone.ViewModelFactory
import fr.pritadex.myairport.app_main.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.syronor.bookmarks.model.PoiFilterState2
import app.syronor.bookmarks.model.PoiItemModel
import androidx.lifecycle.ViewModelProvider

class RoadmapPoiActivity : BaseActivity() {

    /**
     * Stays null when the list is missing, and observeData then seeds nothing.
     */
    var categoryIds: ArrayList<Int>? = null
    var tasNameDeparture: String? = null
    var resAeroDeparture: String? = null
    var tasNameArrival: String? = null
    var resAeroArrival: String? = null
    var isPublic: Boolean? = null
    var isLoyalty: Boolean? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun getLayoutId(): Int =
        R.layout.roadmap_poi_activity

    override fun handleIntentExtras(bundle: Bundle?) {
        super.handleIntentExtras(bundle)
        // finish only asks for the activity to close, so the rest of this block still runs and the
        // other fields are filled anyway.
        bundle?.let { intent ->
            val categories = intent.getIntegerArrayList("categoryIds")
            if (null != categories) {
                categoryIds = categories
            } else {
                finish()
            }
            tasNameDeparture = intent.getString("tasNameDeparture")
            resAeroDeparture = intent.getString("resAeroDeparture")
            tasNameArrival = intent.getString("tasNameArrival")
            resAeroArrival = intent.getString("resAeroArrival")
            // These flags stay null when absent and are passed on as null, not as false.
            isPublic = getBooleanOrNull("isPublic", intent)
            isLoyalty = getBooleanOrNull("isLoyalty", intent)
        } ?: finish()
    }

    override fun injectComponent(component: AppComponent) {
        DaggerPoiComponent.builder()
            .appComponent(component)
            .build()
            .inject(this)
    }

    override fun initViews() {

    }

    override fun setupListeners() {

    }

    override fun observeData() {
        // Scoped to the activity so that fragments reading roadmapState and results share this
        // state.
        val roadmapPoiViewModel = ViewModelProvider(this, viewModelFactory)
            .get(RoadmapPoiViewModel::class.java)
        val categories = categoryIds
        if (null != categories) {
            // Category codes are mapped to PoiItemModel entries and unknown codes are dropped; [3,
            // 999], where only 3 matches an entry's code, gives one item, and a repeated code
            // gives a repeated entry.
            roadmapPoiViewModel.roadmapState.value = PoiFilterState2(
                categories.mapNotNull { id ->
                    PoiItemModel.values().firstOrNull { it.code == id }
                },
                tasNameDeparture,
                resAeroDeparture,
                tasNameArrival,
                resAeroArrival,
                isPublic,
                isLoyalty
            )
            roadmapPoiViewModel.run {
                // The action runs in viewModelScope, so it outlives a recreation of the activity
                // and is cancelled only when the view model is cleared; every call of observeData
                // launches it again.
                viewModelScope.launch {
                    roadmapStartAction()
                }
            }
        }

    }
}
