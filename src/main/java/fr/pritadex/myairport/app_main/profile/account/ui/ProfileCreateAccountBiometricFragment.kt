/*
 * Shows the biometric-association step of account creation, with two buttons that act through
 * BiometricClickListener. inject supplies the factory, and setupViews gets the
 * CreateAccountViewModel using the activity as owner, so it shares the instance held for the host
 * activity.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import account.profile.CreateAccountViewModel
import di.AppComponent
import app.inject.LazyProviders
import app.points.SavedStateReader
import androidx.lifecycle.ViewModelProvider
import app.profile.listeners.BiometricClickListener
import app.sheet.ScreenFragment
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider as ViewModelResolver

class ProfileCreateAccountBiometricFragment : ScreenFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: CreateAccountViewModel
    override fun getLayoutRes(): Int = 2114388063

    override fun getScreenTrackingEvent(): AnalyticsScreen = ScreenName.ACCOUNT_FINGERPRINT_ASSOCIATION

    override fun initViews() {}

    override fun inject(appComponent: AppComponent) {
        val savedStateReader = SavedStateReader(appComponent)
        sendScreenTrackingUseCase = LazyProviders.of(savedStateReader.screenTrackingUseCase)
        viewModelFactory = savedStateReader.viewModelFactory
    }

    override fun setupViews() {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        val sharedViewModel = ViewModelResolver(requireActivity(), viewModelFactory)
        viewModel = sharedViewModel.get(CreateAccountViewModel::class.java)
    }

    override fun onViewReady(view: View) {
        // Indices 0 and 1 tell the shared BiometricClickListener which button was clicked.
        view.findViewById<Button>(2114323129).setOnClickListener(BiometricClickListener(this, 0))
        view.findViewById<Button>(2114323068).setOnClickListener(BiometricClickListener(this, 1))
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
