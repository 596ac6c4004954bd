/*
 * Sets up a screen that shares one UserViewModel with its fragments. injectComponent builds a
 * ProfileComponent for lazy use cases and the view model factory, observeData fetches the view
 * model from the activity's ViewModelProvider, and setupListeners observes its user state and
 * refresh streams. initViews finds the NavController and the container whose error retry click
 * runs a RetryAction.
 */
package fr.pritadex.myairport.app_main.profile.home.ui

import actions.RetryAction
import app.sheet.BaseActivity
import di.AppComponent
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import androidx.lifecycle.ViewModelProvider
import profile.home.handlers.ProfileHomeActivityObserver
import dagger.internal.DoubleCheck
import androidx.navigation.NavController
import app.profile.listeners.Function1Observer
import profiledi.ProfileComponent
import app.user.UserViewModel
import app.user.UserViewModelFactory

class ProfileHomeActivity : BaseActivity() {

    override fun getLayoutId() = 2114388075

    lateinit var viewModelFactory: UserViewModelFactory

    override fun injectComponent(appComponent: AppComponent) {
        val component = ProfileComponent(appComponent)
        // DoubleCheck.lazy wraps the provider, so the use case is created on the first get() and
        // then reused.
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.screenTrackingProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(component.notificationFeedbackProvider)
        viewModelFactory = component.viewModelFactory()
    }

    lateinit var viewModel: UserViewModel
    lateinit var currentNavController: NavController

    lateinit var displayModeContainer: DisplayModeContainer

    override fun setupListeners() {
        // Needs observeData to have run first, because reading the still unset lateinit viewModel
        // throws UninitializedPropertyAccessException.
        viewModel.userState.value.observe(this, Function1Observer(9, ProfileHomeActivityObserver(this, 0)))
        viewModel.refreshEvents.value.observe(this, Function1Observer(9, ProfileHomeActivityObserver(this, 1)))
    }

    override fun observeData() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(UserViewModel::class.java)
    }

    override fun initViews() {
        currentNavController = findNavController(2114322751)
        displayModeContainer = findViewById(2114322602)
        displayModeContainer.setOnErrorRetryClickListener(RetryAction(this, 26))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
