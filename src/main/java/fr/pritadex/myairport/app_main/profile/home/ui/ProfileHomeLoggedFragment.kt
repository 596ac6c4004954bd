/*
 * Shows the profile home for a signed-in user. inject supplies the factory, and setupViews takes
 * the UserViewModel shared through the host activity. initViews observes navigation and error
 * events through LoggedUserObserver handlers bound to the view lifecycle. onViewReady attaches
 * nine LoggedFragmentClickListener instances, indexed 0 to 8, and hands the footer widget a
 * FragmentListenerHolder.
 */
package fr.pritadex.myairport.app_main.profile.home.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import di.AppComponent
import app.poi.ui.FragmentListenerHolder
import androidx.lifecycle.ViewModelProvider
import profile.home.handlers.LoggedFragmentClickListener
import profile.home.handlers.LoggedUserObserver
import dagger.internal.DoubleCheck
import app.profile.listeners.Function1Observer
import profiledi.ProfileComponent
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.user.UserViewModel
import app.user.UserViewModelFactory

class ProfileHomeLoggedFragment : ScreenFragment() {
    override fun getLayoutRes() = 2114388079

    lateinit var viewModelFactory: UserViewModelFactory

    lateinit var viewModel: UserViewModel

    lateinit var footerWidget: ProfileHomeFooterWidget

    override fun initViews() {
        // viewLifecycleOwner limits both observers to the current view, so a recreated view
        // registers fresh observers instead of stacking them; viewModel must already be set by
        // setupViews.
        viewModel.navigationEvents.observe(viewLifecycleOwner, Function1Observer(12, LoggedUserObserver(this, 0)))
        viewModel.errorEvents.observe(viewLifecycleOwner, Function1Observer(12, LoggedUserObserver(this, 1)))
    }

    /**
     * DefaultLayoutConfig(1) is the same value the anonymous home uses, while the account menu
     * passes 0.
     */
    override fun getHeader(): AdapterState? {
        return DefaultLayoutConfig(1)
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.ACCOUNT_LOGGED_HOME

    override fun inject(appComponent: AppComponent) {
        val component = ProfileComponent(appComponent)
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.screenTrackingProvider)
        viewModelFactory = component.viewModelFactory()
    }

    override fun setupViews() {
        // The view model is shared with the activity and the other profile fragments, so the state
        // it holds is the same state those screens observe.
        viewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory,
        ).get(UserViewModel::class.java)
    }

    override fun onViewReady(view: View) {

        view.findViewById<AppCompatTextView>(2114322436).setOnClickListener(LoggedFragmentClickListener(this, 0))
        view.findViewById<AppCompatTextView>(2114322518).setOnClickListener(LoggedFragmentClickListener(this, 1))
        view.findViewById<AppCompatTextView>(2114322875).setOnClickListener(LoggedFragmentClickListener(this, 2))
        view.findViewById<AppCompatTextView>(2114322727).setOnClickListener(LoggedFragmentClickListener(this, 3))
        view.findViewById<AppCompatTextView>(2114322732).setOnClickListener(LoggedFragmentClickListener(this, 4))
        view.findViewById<AppCompatTextView>(2114323138).setOnClickListener(LoggedFragmentClickListener(this, 5))
        view.findViewById<AppCompatTextView>(2114322852).setOnClickListener(LoggedFragmentClickListener(this, 6))
        view.findViewById<AppCompatTextView>(2114322778).setOnClickListener(LoggedFragmentClickListener(this, 7))
        view.findViewById<AppCompatTextView>(2114322713).setOnClickListener(LoggedFragmentClickListener(this, 8))

        footerWidget = view.findViewById(2114322669)
        // Index 2 differs from the 0 and 1 that the anonymous and account fragments pass for their
        // footers.
        footerWidget.listener = FragmentListenerHolder(this, 2)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
