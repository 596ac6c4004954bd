/*
 * Shows the points history screen with the same wiring as the current points fragment: inject
 * builds the factory, setupViews gets the activity-scoped PointsViewModel, initViews observes it,
 * and onViewReady sets up the list. It uses a different layout, observes errorLive instead of
 * screenStateLive, and reports a different tracking event. Both fragments ask the activity's
 * ViewModelProvider for the same class, so whichever asks first creates the instance and the other
 * receives that same object.
 */
package app.common

import fr.pritadex.myairport.R
import com.google.android.material.divider.MaterialDividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import account.profile.ViewModelFactory
import dagger.internal.DoubleCheck
import di.AppComponent
import di.DaggerAppComponent
import app.main.list.DispatchingLambda
import androidx.lifecycle.ViewModelProvider
import profiledi.ProfileComponent
import app.profile.AuthGateway
import app.profile.SuspendRunner
import app.profile.UserProfileUseCase
import app.profile.listeners.Function1Observer
import app.profile.points.PointsViewModel2 as PointsViewModel
import app.sheet.ScreenFragment
import app.tracking3.ScreenName
import dagger.internal.Preconditions
import di.DaggerAppComponent as AppComponentImpl
import androidx.lifecycle.ViewModelProvider as ViewModelResolver

class PointsHistoryFragment : ScreenFragment() {

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: PointsViewModel

    lateinit var adapter: ProfileItemAdapter

    override fun getLayoutRes() = R.layout.fragment_points_history

    override fun inject(appComponent: AppComponent) {
        // Dagger's DoubleCheck caches the use case after its first get, so the provider runs at
        // most once for this Lazy.
        sendScreenTrackingUseCase = DoubleCheck.lazy(
            ProfileComponent(appComponent).screenTrackingProvider
        )
        // Each use case gets its own repository instance from the component
        val component = appComponent as AppComponentImpl
        val userProfileRepository = component.profileRepository()
        Preconditions.checkNotNullFromComponent(userProfileRepository)
        val userProfileUseCase = UserProfileUseCase(userProfileRepository, 1)
        val authRepository = component.profileRepository()
        Preconditions.checkNotNullFromComponent(authRepository)
        val authGateway = AuthGateway(authRepository)
        val runnerRepository = component.profileRepository()
        Preconditions.checkNotNullFromComponent(runnerRepository)
        val suspendRunner = SuspendRunner(runnerRepository, 3)
        // This must be set before setupViews passes viewModelFactory to the ViewModelProvider, or
        // the lateinit read there throws.
        viewModelFactory = ViewModelFactory(suspendRunner, userProfileUseCase, authGateway)
    }

    override fun setupViews() {
        viewModel = ViewModelResolver(requireActivity(), viewModelFactory).get(PointsViewModel::class.java) as PointsViewModel
    }

    override fun initViews() {
        // Tied to the view lifecycle, the observer gets values only while the view is at least
        // started, and it is removed when the view is destroyed.
        viewModel.errorLive.observe(
            viewLifecycleOwner,
            Function1Observer(25, DispatchingLambda(this, 16)::invoke)
        )
    }

    override fun onViewReady(view: View) {
        // A new adapter is created each time onViewReady runs and replaces any adapter held from
        // an earlier view.
        adapter = ProfileItemAdapter()
        view.findViewById<RecyclerView>(R.id.recycler).apply {
            // Layout manager with default options, then item dividers with side margins
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(MaterialDividerItemDecoration(context, RecyclerView.VERTICAL).apply {
                // getDimensionPixelSize reads both insets from dimension resources and rounds them
                // to whole pixels. They trim the divider at its start and end edges.
                dividerInsetStart = context.resources.getDimensionPixelSize(R.dimen.profile_recycler_divider_margin_left)
                dividerInsetEnd = context.resources.getDimensionPixelSize(R.dimen.profile_recycler_divider_margin_right)
            })
            adapter = this@PointsHistoryFragment.adapter
        }
    }

    override fun getScreenTrackingEvent() = ScreenName.POINTS_HISTORY
}
