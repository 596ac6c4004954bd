/*
 * Shows the details of one point of interest and lets the user bookmark it, taking the model and
 * its id from the intent extras and handing both to a SyroNorBookmarkViewModel whose LiveData then
 * drives the screen. handleIntentExtras fills poi, poiId and the tracking values, initViews binds
 * the views and postpones the shared-element enter transition, observeData creates the view model,
 * and setupListeners reacts to its streams. poiId must be set before initViews builds the
 * transition names from it. poiDetailsViewModel is lateinit, so observeData has to run before
 * setupListeners, onStart or a retry click touch it.
 */
package fr.pritadex.myairport.app_main.poi.ui

import android.animation.LayoutTransition
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.sheet.AdapterState
import app.syronor.bookmarks.BookmarkViewModelFactory
import app.syronor.bookmarks.SyroNorBookmarkViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import di.AppComponent
import di.DaggerPoiComponent
import app.mapper.DomainMapper.Companion.getLongOrNull
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import javax.inject.Inject
import navigation.Navigator
import app.tracking3.AnalyticsScreen
import app.tracking3.CustomTrackedScreen
import androidx.lifecycle.ViewModelProvider

class PoiDetailsActivity : BaseActivity() {

    /**
     * Bound in initViews; reading any of these lateinit views before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var cover: AppCompatImageView
    lateinit var poiTitle: TextView
    lateinit var subtitle: TextView
    lateinit var description: TextView
    lateinit var icon: ImageView
    lateinit var poiType: TextView
    lateinit var poiDistanceFromDevice: TextView
    lateinit var openingHoursSection: ConstraintLayout
    lateinit var openingHours: TextView
    lateinit var website: TextView
    lateinit var email: TextView
    lateinit var fixMySectionLayout: ConstraintLayout
    lateinit var mapDirectionButton: MaterialButton
    lateinit var callUsButtonSection: ConstraintLayout
    lateinit var callUsButton: MaterialButton
    lateinit var bookLocatorButtonSection: ConstraintLayout
    lateinit var bookLocatorButtonLabel: TextView
    lateinit var mapIndoorButtonSection: ConstraintLayout
    lateinit var mapIndoorButtonLabel: TextView
    lateinit var mapDirectionsButtonLabel: TextView

    /**
     * Resolved in handleIntentExtras and sent to the view model together with poi, so either one
     * may be null.
     */
    var poiId: Long? = null
    var poi: SyroNorModel? = null
    var trackingLevel: String? = null
    var trackingChapterName: String? = null

    @Inject
    lateinit var poiDetailsViewModelFactory: BookmarkViewModelFactory
    /**
     * Assigned only in observeData from the injected factory.
     */
    lateinit var poiDetailsViewModel: SyroNorBookmarkViewModel

    @Inject
    lateinit var navigator: Navigator

    override fun usesSharedElementTransition(): Boolean = true

    override fun setupListeners() {
        poiDetailsViewModel.eventLiveData.observe(this) {
            displayModeContainer.displayMode = it
        }
        // Once the model arrives the title is filled and the enter transition that initViews
        // postponed is resumed; without this call the postponed transition would not start.
        poiDetailsViewModel.poiModelLiveData.observe(this) { model ->
            poiTitle.text = model.name
            supportStartPostponedEnterTransition()
        }
        // A null value is treated as not bookmarked and gets the border icon;
        // invalidateOptionsMenu makes the menu be rebuilt for the new state.
        poiDetailsViewModel.isBookmarkedLiveData.observe(this) {
            invalidateOptionsMenu()
            setIconButton(this, if (it == true) R.drawable.ic_favorite_red else R.drawable.ic_favorite_border_red)
        }
    }

    override fun handleIntentExtras(extras: Bundle?) {
        super.handleIntentExtras(extras)

        // With null extras every field stays null, so tracking falls back to its defaults and the
        // view model gets neither a model nor an id.
        extras?.let { bundle ->
            // The typed getParcelable overload is only used above Android 13
            poi = when (Build.VERSION.SDK_INT) {
                in Build.VERSION_CODES.UPSIDE_DOWN_CAKE..Int.MAX_VALUE ->
                    bundle.getParcelable("poi", SyroNorModel::class.java)
                else -> bundle.getParcelable<Parcelable>("poi") as? SyroNorModel
            }
            // The id comes from "poiId" first, then "shopId", then the parceled model's id, each
            // tried only when the one before gives null; for example extras holding only "shopId"
            // = 42 give 42.
            poiId = getLongOrNull("poiId", bundle) ?: getLongOrNull("shopId", bundle)
                     ?: poi?.id

            trackingLevel = bundle.getString("trackingLevel")
            trackingChapterName = bundle.getString("trackingChapterName")
        }

    }

    override fun getLayoutId(): Int
        = R.layout.poi_details_activity

    @DrawableRes
    override fun getPrimaryIconRes(): Int? = R.drawable.ic_play

    @ColorInt
    override fun getIconTint(): Int? = ContextCompat.getColor(this, R.color.text_reversed)

    @ColorInt
    override fun getActionIconTint(): Int? = ContextCompat.getColor(this, R.color.text_reversed)

    /**
     * RESULT_OK is set on every toggle, whether the POI ends up bookmarked or not.
     */
    override fun onPrimaryAction() {
        poiDetailsViewModel.toggleBookmark()
        setResult(RESULT_OK)
    }

    override fun getActionConfig(): AdapterState
        = DefaultLayoutConfig(0)

    /**
     * Missing extras fall back to level "5" and chapter "service".
     */
    override fun getScreenTracking(): AnalyticsScreen =
        CustomTrackedScreen(
            trackingLevel ?: "5",
            "fiche_poi",
            trackingChapterName ?: "service"
        )

    override fun injectComponent(component: AppComponent) {
        DaggerPoiComponent.builder()
            .appComponent(component)
            .build()
            .inject(this)
    }

    override fun observeData() {
        // ViewModelProvider scoped to this activity returns the same instance after a
        // configuration change, so handleSelectedPoi is called on that kept instance again.
        poiDetailsViewModel = ViewModelProvider(this, poiDetailsViewModelFactory).get(SyroNorBookmarkViewModel::class.java)
        poiDetailsViewModel.handleSelectedPoi(poi, poiId)
    }

    override fun initViews() {
        // Ask to delay the transition until the data is ready
        supportPostponeEnterTransition()
        displayModeContainer = findViewById(R.id.display_mode_container)
        // The lambda reads poiDetailsViewModel only at click time, so it may be registered before
        // observeData assigns it.
        displayModeContainer.setOnErrorRetryClickListener(
            View.OnClickListener { poiDetailsViewModel.retryLoadingPois() })
        // The names are a string resource plus poiId, and they must match the names on the shared
        // views of the launching screen for the shared-element animation to pair them; a null
        // poiId appends the text "null".
        findViewById<MaterialCardView>(R.id.poi_photo_holder).transitionName =
            getString(R.string.poi_image_transition) + poiId
        findViewById<MaterialCardView>(R.id.poi_photo_overlay).transitionName =
            getString(R.string.poi_overlay_transition) + poiId
        // Only the disappearing animation is turned off, so views removed from info_layout vanish
        // at once while other layout changes still animate.
        findViewById<ConstraintLayout>(R.id.info_layout).layoutTransition.disableTransitionType(
            LayoutTransition.DISAPPEARING
        )
        cover = findViewById(R.id.poi_photo)
        poiTitle = findViewById(R.id.poi_title)
        subtitle = findViewById(R.id.poi_subtitle)
        description = findViewById(R.id.poi_description)
        icon = findViewById(R.id.poi_type_icon)
        poiType = findViewById(R.id.poi_type)
        poiDistanceFromDevice = findViewById(R.id.poi_walking_time)
        openingHoursSection = findViewById(R.id.timetable_section)
        openingHours = findViewById(R.id.timetable)
        website = findViewById(R.id.website)
        email = findViewById(R.id.email)
        fixMySectionLayout = findViewById(R.id.mapIndoorSection)
        // Looked up but kept only as a local, like the call-us image below.
        val mapDirectionButtonIcon: ImageView = findViewById(R.id.map_direction_image)
        mapDirectionButton = findViewById(R.id.map_direction_button)
        callUsButtonSection = findViewById(R.id.callUs)
        val callUsButtonLabel: ImageView = findViewById(R.id.call_us_button_image)
        callUsButton = findViewById(R.id.call_us_button)
        bookLocatorButtonSection = findViewById(R.id.book_locator_btn)
        bookLocatorButtonLabel = findViewById(R.id.book_locator_default_label)
        mapIndoorButtonSection = findViewById(R.id.map_indoor_btn)
        mapIndoorButtonLabel = findViewById(R.id.map_indoor_default_label)
        mapDirectionsButtonLabel = findViewById(R.id.map_direction_default_label)

        // Passes poi as stored, which is null when the screen was opened with an id only.
        findViewById<MaterialButton>(R.id.map_indoor_button).setOnClickListener(
            View.OnClickListener { navigator.openIndoorMap(this, poi) }
        )
    }

    /**
     * Runs on each return to the screen, so a bookmark changed elsewhere is picked up.
     */
    override fun onStart() {
        super.onStart()
        poiDetailsViewModel.refreshBookmarkState()
    }
}
