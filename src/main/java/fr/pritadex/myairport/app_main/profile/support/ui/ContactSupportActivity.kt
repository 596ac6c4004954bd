/*
 * Hosts the contact-support screen. It injects a ViewModelFactory, creates the activity-scoped
 * FormViewModel and launches its login check, then observes that view model to close the screen or
 * react to its confirmation sender. Both contact fragments fetch this same FormViewModel through
 * requireActivity(), so it is the state all three share. injectComponent must set viewModelFactory
 * before initViewModel reads it, and initViewModel must set viewModel before observeData observes
 * it; otherwise the lateinit access throws.
 */
package fr.pritadex.myairport.app_main.profile.support.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.component.SavedStateReader
import app.form.FormViewModel
import di.AppComponent
import androidx.navigation.NavController as NavigationTarget
import dagger.internal.DoubleCheck
import app.sheet.BaseActivity
import app.startup.ViewModelFactory
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import kotlinx.coroutines.launch
import app.main.list.DispatchingLambda
import app.pritalio.ui2.FunctionObserver
import dagger.internal.DoubleCheck as LocationSourceFactory

class ContactSupportActivity : BaseActivity() {

    /**
     * Stored in this activity's ViewModelStore, so the fragments'
     * ViewModelProvider(requireActivity(), ...) calls return this same instance.
     */
    lateinit var viewModel: FormViewModel

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var toolbar: NavigationTarget

    /** The nav host's controller, which shows the signed-out or the signed-in form. */
    val currentNavController: NavigationTarget get() = toolbar

    companion object {
        const val INITIAL_FLAG = 0
    }

    override fun initViews() {
        toolbar = findNavController(R.id.toolbar)
        val container = findViewById<DisplayModeContainer>(R.id.layout_browser_loading)
    }

    override fun observeData() {
        // Any emission finishes the activity; the emitted value is ignored.
        viewModel.closeEvent.observe(this) {
            finish()
        }
        // The form the user's state calls for, then the confirmation of a sent form.
        viewModel.confirmationSender.value.observe(this, FunctionObserver(18, DispatchingLambda(this, 18)))
    }

    override fun getLayoutId(): Int = 2114387990

    override fun getScreenTracking(): AnalyticsScreen = ScreenName.ACCOUNT_PROFILE_SUPPORT

    override fun initViewModel() {
        val viewModel = ViewModelProvider(this, viewModelFactory).get(FormViewModel::class.java)
        this.viewModel = viewModel
        // The check runs in viewModelScope, so it is cancelled only when the view model is
        // cleared, not when this activity is recreated.
        viewModel.viewModelScope.launch {
            viewModel.startLoginCheck()
        }
    }

    override fun injectComponent(injector: AppComponent) {
        val component = SavedStateReader(injector)
        // DoubleCheck.lazy defers creating each use case to its first get() and then reuses that
        // one instance.
        sendScreenTrackingUseCase = LocationSourceFactory.lazy(component.sendScreenTrackingUseCaseProvider)
        sendNotificationFeedbackUseCase = LocationSourceFactory.lazy(component.sendNotificationFeedbackUseCaseProvider)
        viewModelFactory = component.viewModelFactory()
    }

}
