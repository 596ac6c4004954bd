/*
 * Shared base of the account-creation steps. inject takes the view model factory and screen
 * tracking from the app component, then setupViews builds the CreateAccountViewModel with that
 * factory.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import account.profile.CreateAccountViewModel
import androidx.lifecycle.ViewModelProvider
import app.sheet.ScreenFragment
import dagger.internal.DoubleCheck
import di.AppComponent
import di.DaggerAppComponent

/** A step of [ProfileCreateAccountActivity]: the steps fill the activity's one form. */
abstract class ProfileCreateAccountStepFragment : ScreenFragment() {

    private lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CreateAccountViewModel

    override fun inject(appComponent: AppComponent) {
        val component = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        viewModelFactory = component.createAccountViewModelFactory()
    }

    override fun setupViews() {
        // Scoped to the activity, so every step gets the same instance and fills one form.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(CreateAccountViewModel::class.java)
    }

    override fun initViews() {}
}
