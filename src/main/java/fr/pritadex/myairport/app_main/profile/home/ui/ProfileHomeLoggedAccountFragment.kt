/*
 * Shows the account menu for a signed-in user. Like the other profile fragments, it gets an
 * activity-scoped UserViewModel through inject and setupViews. initViews then observes error,
 * logout and message events through LoggedAccountStateObserver handlers tied to the view
 * lifecycle. onViewReady keeps the title, divider, biometrics row and separator, and display mode
 * container as fields, and attaches eight LoggedAccountClickListener instances, each with its own
 * index. Every onResume launches a user refresh.
 */
package fr.pritadex.myairport.app_main.profile.home.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import androidx.lifecycle.viewModelScope
import app.user.RefreshStartLambda
import kotlinx.coroutines.launch
import di.AppComponent
import app.poi.ui.FragmentListenerHolder
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import androidx.lifecycle.ViewModelProvider
import profile.home.handlers.LoggedAccountClickListener
import profile.home.handlers.LoggedAccountStateObserver
import dagger.internal.DoubleCheck
import app.profile.listeners.Function1Observer
import profiledi.ProfileComponent
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.user.UserViewModel
import app.user.UserViewModelFactory

class ProfileHomeLoggedAccountFragment : ScreenFragment() {

    override fun getLayoutRes() = 2114388078

    lateinit var viewModelFactory: UserViewModelFactory

    lateinit var viewModel: UserViewModel

    lateinit var displayModeContainer: DisplayModeContainer

    lateinit var titleView: AppCompatTextView

    lateinit var dividerView: View

    /** The security (fingerprint login) row and its separator, shown when the user has a fingerprint password. */
    lateinit var biometricsTextView: AppCompatTextView

    lateinit var biometricsSeparator: View

    lateinit var footerWidget: ProfileHomeFooterWidget

    override fun initViews() {
        // Each observer pairs the fragment with an index from 0 to 2 inside Function1Observer, and
        // all three are removed together with the view lifecycle.
        viewModel.errorEvents.observe(viewLifecycleOwner, Function1Observer(11, LoggedAccountStateObserver(this, 0)))
        viewModel.logoutEvents.value.observe(viewLifecycleOwner, Function1Observer(11, LoggedAccountStateObserver(this, 1)))
        viewModel.messageEvents.observe(viewLifecycleOwner, Function1Observer(11, LoggedAccountStateObserver(this, 2)))
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the user in the view model's scope
        val userViewModel = viewModel
        // Launching in viewModelScope rather than a fragment scope means the refresh is not
        // cancelled when the fragment pauses or loses its view, only when the view model is
        // cleared. The coroutine's scope is passed to RefreshStartLambda, and because this runs on
        // every resume, returning to the screen refreshes again.
        userViewModel.viewModelScope.launch { RefreshStartLambda(userViewModel).invoke(this) }
    }

    override fun getTitleRes() = 2131820913

    override fun getHeader(): AdapterState? {
        return DefaultLayoutConfig(0)
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.ACCOUNT_PROFILE_MENU

    override fun inject(appComponent: AppComponent) {
        val component = ProfileComponent(appComponent)
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.screenTrackingProvider)
        viewModelFactory = component.viewModelFactory()
    }

    override fun setupViews() {
        // This is the same activity-scoped lookup as the other profile fragments, so the view
        // model observed here is the one the activity also observes.
        viewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory,
        ).get(UserViewModel::class.java)
    }

    override fun onViewReady(view: View) {
        // Each lateinit view field is assigned in this method, so any code that reads those fields
        // has to run after onViewReady.
        displayModeContainer = view.findViewById(2114322602)
        view.findViewById<AppCompatTextView>(2114322889).setOnClickListener(LoggedAccountClickListener(this, 0))
        view.findViewById<AppCompatTextView>(2114323075).setOnClickListener(LoggedAccountClickListener(this, 1))
        view.findViewById<AppCompatTextView>(2114322616).setOnClickListener(LoggedAccountClickListener(this, 2))
        view.findViewById<AppCompatTextView>(2114322797).setOnClickListener(LoggedAccountClickListener(this, 3))
        titleView = view.findViewById(2114322490)
        titleView.setOnClickListener(LoggedAccountClickListener(this, 4))
        dividerView = view.findViewById(2114322489)
        view.findViewById<AppCompatTextView>(2114322722).setOnClickListener(LoggedAccountClickListener(this, 5))
        view.findViewById<AppCompatTextView>(2114322562).setOnClickListener(LoggedAccountClickListener(this, 6))
        view.findViewById<AppCompatTextView>(2114322704).setOnClickListener(LoggedAccountClickListener(this, 7))
        // This is the same view that received the index-7 click listener on the line above; it is
        // also kept as biometricsTextView.
        biometricsTextView = view.findViewById(2114322704)
        biometricsSeparator = view.findViewById(fr.pritadex.myairport.app_main.R.id.biometricsSeparator)
        footerWidget = view.findViewById(2114322669)
        footerWidget.listener = FragmentListenerHolder(this, 1)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
