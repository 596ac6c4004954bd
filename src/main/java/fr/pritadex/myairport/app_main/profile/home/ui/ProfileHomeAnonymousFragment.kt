/*
 * Shows the profile home for a user who is not signed in. After inject supplies the factory,
 * setupViews takes UserViewModel from the host activity's ViewModelProvider, so this fragment
 * shares that instance with the activity and the other profile fragments. initViews then observes
 * its error events. onViewReady wires six views to AnonymousFragmentClickListener instances, each
 * built with its own index, and gives the footer widget a FragmentListenerHolder.
 */
package fr.pritadex.myairport.app_main.profile.home.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import com.google.android.material.button.MaterialButton
import di.AppComponent
import app.main.list.DispatchingLambda
import app.poi.ui.FragmentListenerHolder
import androidx.lifecycle.ViewModelProvider
import profile.home.handlers.AnonymousFragmentClickListener
import dagger.internal.DoubleCheck
import app.profile.listeners.Function1Observer
import profiledi.ProfileComponent
import androidx.core.content.ContextCompat
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.user.UserViewModel
import app.user.UserViewModelFactory
import androidx.core.content.ContextCompat as ContextColors

class ProfileHomeAnonymousFragment : ScreenFragment() {

    override fun getLayoutRes() = 2114388076


    override fun initViews() {
        // Observed with viewLifecycleOwner, so the observer is dropped when the view is destroyed
        // and is not doubled when the view is recreated; viewModel must already be set by
        // setupViews.
        viewModel.errorEvents.observe(viewLifecycleOwner, Function1Observer(10, DispatchingLambda(this, 11)::invoke))
    }

    override fun getTintColor(): Int? {
        // Returns null while the fragment has no context, for example when detached; otherwise it
        // resolves the color through ContextCompat.
        return context?.let { ContextColors.getColor(it, 2131035327) }
    }

    override fun getHeader(): AdapterState? {
        return DefaultLayoutConfig(1)
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.ACCOUNT_HOME

    lateinit var viewModelFactory: UserViewModelFactory
    lateinit var viewModel: UserViewModel


    lateinit var footerWidget: ProfileHomeFooterWidget

    override fun inject(appComponent: AppComponent) {
        val component = ProfileComponent(appComponent)
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.screenTrackingProvider)
        viewModelFactory = component.viewModelFactory()
    }


    override fun setupViews() {
        // Scoped to the activity, so the factory only runs if no UserViewModel exists there yet;
        // otherwise the existing instance is returned and the factory is ignored.
        viewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory,
        ).get(UserViewModel::class.java)
    }

    override fun onViewReady(view: View) {
        view.findViewById<MaterialButton>(2114322575).setOnClickListener(AnonymousFragmentClickListener(this, 0))
        view.findViewById<MaterialButton>(2114322723).setOnClickListener(AnonymousFragmentClickListener(this, 1))
        view.findViewById<AppCompatTextView>(2114322512).setOnClickListener(AnonymousFragmentClickListener(this, 2))
        view.findViewById<AppCompatTextView>(2114322559).setOnClickListener(AnonymousFragmentClickListener(this, 3))
        view.findViewById<AppCompatTextView>(2114322709).setOnClickListener(AnonymousFragmentClickListener(this, 4))
        view.findViewById<AppCompatTextView>(2114322701).setOnClickListener(AnonymousFragmentClickListener(this, 5))
        footerWidget = view.findViewById(2114322669)
        footerWidget.listener = FragmentListenerHolder(this, 0)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
