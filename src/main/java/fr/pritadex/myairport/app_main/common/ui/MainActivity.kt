/*
 * Hosts the main screen: a bottom navigation whose five tabs each own a NavHostFragment for one
 * nav graph. setupBottomNavigation creates those hosts and keeps only the selected one attached.
 * It hands shared holders to a selection listener and a back stack listener, and publishes the
 * selected controller through currentNavController. Deep links go through DeepLinkHandler on
 * creation and on each new intent. A one-time data refresh starts from observeData, and onResume
 * shows the update dialog while the update is mandatory.
 */
package fr.pritadex.myairport.app_main.common.ui

import fr.pritadex.myairport.app_main.R
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.sheet.BaseActivity
import app.navigation.BottomNavBackStackListener
import app.navigation.BottomNavSetupCallback
import app.navigation.DeepLinkHandler
import app.navigation.addNavHostFragment
import android.util.SparseArray
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.internal.DoubleCheck
import di.AppComponent
import di.DaggerAppComponent
import fr.pritadex.myairport.core.domain.model.info.AppUpdateRequirement
import app.navigation.NavigationCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import androidx.navigation.NavController
import app.startup.AppStartViewModel
import app.startup.refreshDataLambda
import androidx.lifecycle.ViewModelProvider

class MainActivity : BaseActivity() {

    lateinit var viewModel: AppStartViewModel
    lateinit var itemActiveIndicator: ItemActiveIndicator
    var currentNavController: MutableLiveData<NavController>? = null
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        /**
         * List order fixes each tab's index and its tag suffix, "bottomNavigation#0" to "#4";
         * index 0 is the first tab that the back stack listener falls back on.
         */
        fun getNavGraphIds(): List<Int> {
            return listOf(
                R.navigation.flight_nav_graph,
                R.navigation.affiliation_nav_graph,
                R.navigation.prediction_nav_graph,
                R.navigation.services_nav_graph,
                R.navigation.infos_nav_graph,
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Null until setupBottomNavigation has published the controller.
     */
    override fun getBottomNavigation(): NavController? {
        return currentNavController?.value
    }

    override fun getBackPressHandler(): (() -> Unit)? {
        return this::onBackPressed
    }

    override fun setupListeners() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drop the deep link when the activity is relaunched from history
        if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0) {
            intent.data = null
        }
        // Runs once per creation: on a fresh start here, and after recreation from
        // onRestoreInstanceState, which Android calls only with saved state. In that case the deep
        // link below is opened before the tabs are rebuilt.
        if (savedInstanceState == null) {
            setupBottomNavigation()
        }
        DeepLinkHandler
            .openGraphLink(this, intent.data, intent.extras, findViewById<BottomNavigationView>(R.id.bottom_navigation), getNavGraphIds(), getString(R.string.common_custom_scheme_provider))
    }

    fun setupBottomNavigation() {
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // With a null tint list the icons keep their own drawable colors.
        bottomNavigationView.itemIconTintList = null

        // Moves the indicator to the selected item's slot, so prediction goes to slot 2; an id not
        // listed leaves the indicator where it is.
        when (bottomNavigationView.selectedItemId) {
            R.id.prediction -> updateActiveIndicator(2)
            R.id.flights -> updateActiveIndicator(0)
            R.id.dining -> updateActiveIndicator(1)
            R.id.parking -> updateActiveIndicator(3)
            R.id.infos -> updateActiveIndicator(4)
        }

        val navGraphIds = getNavGraphIds()

        val fragmentManager = supportFragmentManager

        val intent = intent
        // Holders shared with the selection and back stack listeners
        val firstFragmentGraphId = Ref.IntRef()
        val fragmentTag = "bottomNavigation"
        val dispatcher = NavigationCallback(this, 2)
        val navGraphIdToTagMap = SparseArray<String>()
        val selectedNavController = MutableLiveData<NavController>()
        navGraphIds.forEachIndexed { index, navGraphId ->
            val tag = "${fragmentTag}#$index"
            val navHostFragment =
                fragmentManager.addNavHostFragment(tag, navGraphId, R.id.nav_host_container)
            // The graph's own id, not its resource id, is matched against the menu's selected item
            // id, so a tab only matches when its menu item id equals its graph id.
            val graphId = navHostFragment.navController.graph.id
            if (index == 0) {
                firstFragmentGraphId.element = graphId
            }
            navGraphIdToTagMap.put(graphId, tag)
            // Only the selected tab's host is attached and published; it becomes the primary
            // navigation fragment only when it is the first tab.
            if (bottomNavigationView.selectedItemId == graphId) {
                selectedNavController.value = navHostFragment.navController
                val isPrimaryNavFragment = index == 0
                val transaction = fragmentManager.beginTransaction()
                transaction.attach(navHostFragment)
                if (isPrimaryNavFragment) {
                    transaction.setPrimaryNavigationFragment(navHostFragment)
                }
                // commitNow applies the change at once, so the next host and the lookups below see
                // the final attach state.
                transaction.commitNow()
            } else {
                // Detached hosts lose their views but stay in the fragment manager under their
                // tag.
                fragmentManager.beginTransaction().detach(navHostFragment).commitNow()
            }
        }
        // The Ref holders are mutable boxes, so any change one holder makes to them is seen by
        // every other code that holds them.
        val selectedItemTag = Ref.ObjectRef<String?>()
        selectedItemTag.element = navGraphIdToTagMap.get(bottomNavigationView.selectedItemId, null)
        val firstFragmentTag = navGraphIdToTagMap.get(firstFragmentGraphId.element, null)
        val isOnFirstFragment = Ref.BooleanRef()
        // If the selected id matches no graph and the first graph has no tag, both are null and
        // this is true.
        isOnFirstFragment.element = selectedItemTag.element == firstFragmentTag
        bottomNavigationView.setOnItemSelectedListener(
            BottomNavSetupCallback(
                fragmentManager,
                navGraphIdToTagMap,
                selectedItemTag,
                firstFragmentTag,
                isOnFirstFragment,
                selectedNavController,
                bottomNavigationView,
                dispatcher
            )
        )
        // Select the tab whose graph handles the launch intent
        navGraphIds.forEachIndexed { index, navGraphId ->
            val tag = "${fragmentTag}#$index"
            val navHostFragment =
                fragmentManager.addNavHostFragment(tag, navGraphId, R.id.nav_host_container)
            // handleDeepLink is true when the graph matches the intent; changing selectedItemId
            // then fires the selection listener, which is why that listener is set first.
            if (navHostFragment.navController.handleDeepLink(intent) && bottomNavigationView.selectedItemId != navHostFragment.navController.graph.id) {
                bottomNavigationView.selectedItemId = navHostFragment.navController.graph.id
            }
        }
        val backStackListener = BottomNavBackStackListener(
            isOnFirstFragment,
            fragmentManager,
            firstFragmentTag,
            bottomNavigationView,
            firstFragmentGraphId,
            selectedNavController
        )
        fragmentManager.addOnBackStackChangedListener(backStackListener)
        // Published last, so getBottomNavigation and onSupportNavigateUp see nothing until the
        // setup is done.
        currentNavController = selectedNavController
    }

    fun updateActiveIndicator(index: Int) {
        // Throws IllegalArgumentException for an index outside the indicator's range, and needs
        // initViews to have set the indicator.
        itemActiveIndicator.activeItemIndex = index
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigation()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DeepLinkHandler
            .openGraphLink(this, intent.data, intent.extras, findViewById<BottomNavigationView>(R.id.bottom_navigation), getNavGraphIds(), getString(R.string.common_custom_scheme_provider))
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a mandatory update is offered again each time the user comes
        // back; errors go to silentExceptionHandler.
        if (viewModel.updateRequirement == AppUpdateRequirement.MANDATORY) {
            viewModel.viewModelScope.launch(viewModel.silentExceptionHandler) {
                viewModel.showUpdateDialogIfNeeded(this@MainActivity)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when no controller has been published yet.
        return currentNavController?.value?.navigateUp() ?: false
    }

    override fun injectComponent(component: AppComponent) {
        val appComponent = component as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(appComponent.sendScreenTrackingUseCaseProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(appComponent.sendNotificationFeedbackUseCaseProvider)
        viewModelFactory = appComponent.appStartViewModelFactory()
    }

    override fun observeData() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(AppStartViewModel::class.java)
        // The flag lives on the view model, which survives recreation, so the refresh starts once
        // per view model rather than once per activity instance.
        if (!viewModel.isFlowStarted) {
            viewModel.isFlowStarted = true
            viewModel.viewModelScope.launch(viewModel.exceptionHandler) {
                refreshDataLambda(this@MainActivity, viewModel)
            }
        }
    }

    override fun initViews() {
        itemActiveIndicator = findViewById(R.id.itemActiveIndicator)
    }
}
