/*
 * Asks whether to link a fingerprint to the account, with yes and no buttons wired to
 * `BiometricClickListener2` selectors 0 and 1. `inject` sets the factory, and then `setupViews`
 * fetches the activity-scoped `LoginViewModel`, sharing its state with the login activity and the
 * other login fragments.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import account.profile.LoginViewModel
import android.view.View
import android.widget.Button
import app.booking.ui.DispatchLambda
import app.profile.listeners.BiometricClickListener2
import app.sheet.ScreenFragment
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import components.SavedStateReader
import di.AppComponent
import fr.pritadex.myairport.app_main.R
import androidx.lifecycle.ViewModelProvider
import dagger.internal.DoubleCheck

class ProfileLoginBiometricFragment : ScreenFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_profile_login_biometric
    }

    override fun getScreenTrackingEvent(): AnalyticsScreen {
        return ScreenName.ACCOUNT_FINGERPRINT_ASSOCIATION
    }

    override fun getBackCallbackFunction(): (() -> Unit)? {
        // A back press is routed to `DispatchLambda` selector 12 instead of plain back handling.
        return DispatchLambda(this, 12)
    }

    private lateinit var viewModelFactory: ViewModelProvider.Factory
    internal lateinit var viewModel: LoginViewModel

    override fun inject(component: AppComponent) {
        val reader = SavedStateReader(component)
        sendScreenTrackingUseCase = DoubleCheck.lazy(reader.trackingProvider)
        viewModelFactory = reader.viewModelFactory()
    }

    override fun setupViews() {
        // `requireActivity` throws `IllegalStateException` if the fragment is not attached.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(LoginViewModel::class.java)
    }

    /**
     * Left empty; all view wiring happens in `onViewReady`.
     */
    override fun initViews() {
    }

    override fun onViewReady(view: View) {
        view.findViewById<Button>(R.id.bYesButton).setOnClickListener(BiometricClickListener2(this, 0))

        view.findViewById<Button>(R.id.bNoButton).setOnClickListener(BiometricClickListener2(this, 1))
    }
}
