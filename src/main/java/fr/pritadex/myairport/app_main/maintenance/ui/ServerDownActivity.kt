/*
 * Shows a server-down screen and checks the server again on request or when the user comes back to
 * it. injectComponent builds the view model factory from two maintenance use cases. observeData
 * then creates the view model with that factory, and setupListeners subscribes to its two LiveData
 * streams. These three steps must run in that order, or a lateinit field is read before it is set.
 * Pause and resume share a flag kept on the view model, and retry runs the refresh in the view
 * model's coroutine scope.
 */
package fr.pritadex.myairport.app_main.maintenance.ui

import fr.pritadex.myairport.app_main.R
import app.booking.ui.ClickDispatcher
import app.booking.ui.FunctionObserver
import app.maintenance.check.CheckServerHealthUseCase
import app.maintenance.check.MaintenanceRepositoryHolder
import app.maintenance.ServerDownViewModel
import app.maintenance.ServerStatusRefresh
import app.maintenance.ServerDownCallback
import app.navigation.NavigationUtils2
import app.booking.ui.DispatchLambda
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider
import app.sheet.BaseActivity
import androidx.lifecycle.viewModelScope
import dagger.internal.DoubleCheck
import di.AppComponent
import di.DaggerAppComponent
import app.maintenance.check.GetServerDownUseCase
import app.maintenance.ViewModelFactory
import kotlinx.coroutines.launch
import dagger.internal.Preconditions

class ServerDownActivity : BaseActivity() {

    /**
     * Set in observeData. setupListeners, onPause and retry all read it and throw
     * UninitializedPropertyAccessException if they run before that.
     */
    lateinit var viewModel: ServerDownViewModel

    override fun getLayoutId(): Int = R.layout.activity_server_down

    var paused = false
    override fun getScreenTracking(): AnalyticsScreen = ScreenName.SERVER_DOWN

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var titleTextView: AppCompatTextView
    lateinit var descriptionTextView: AppCompatTextView

    override fun injectComponent(appComponent: AppComponent) {
        // The cast throws ClassCastException for any other AppComponent implementation, since the
        // providers below are read from the generated class.
        val appComponent2 = appComponent as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(appComponent2.sendScreenTrackingUseCaseProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(appComponent2.sendNotificationFeedbackUseCaseProvider)
        val userRepository = appComponent2.maintenanceRepositoryProvider.get()
        // Each repository fetched here is checked for null at once, so a missing binding fails
        // here instead of later inside a use case.
        Preconditions.checkNotNull(userRepository)
        val maintenanceRepositoryHolder = MaintenanceRepositoryHolder(userRepository)
        val healthUserRepository = appComponent2.maintenanceRepositoryProvider.get()
        Preconditions.checkNotNull(healthUserRepository)
        val checkServerHealthUseCase = CheckServerHealthUseCase(maintenanceRepositoryHolder, healthUserRepository)
        val roadmapUserRepository = appComponent2.maintenanceRepositoryProvider.get()
        Preconditions.checkNotNull(roadmapUserRepository)
        viewModelFactory = ViewModelFactory(
            checkServerHealthUseCase,
            GetServerDownUseCase(roadmapUserRepository)
        )
    }

    override fun observeData() {
        // A ViewModelProvider scoped to this activity returns the same view model after a
        // configuration change, so its state and its paused flag outlive the activity instance.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ServerDownViewModel::class.java)
    }

    override fun setupListeners() {
        viewModel.restApiState.observe(this, FunctionObserver(13, ServerDownCallback(this, 0)))
        viewModel.maintenanceStatusLiveData.observe(this, FunctionObserver(13, ServerDownCallback(this, 1)))
    }

    override fun initViews() {
        titleTextView = findViewById(R.id.tv_title)
        descriptionTextView = findViewById(R.id.tv_subtitle)

        val button = findViewById<MaterialButton>(R.id.btn_refresh_check)

        button.setOnClickListener(ClickDispatcher(this, 12))
    }

    // Back goes home when the app must stay closed, else back with back handling turned off.
    override fun getBackPressHandler(): (() -> Unit)? = DispatchLambda(this, 5)

    override fun onPause() {
        super.onPause()
        viewModel.wasPaused = true

    }

    override fun onResume() {
        super.onResume()
        if (viewModel.wasPaused) {
            // Check the server status again after coming back from the background
            retry()
        }
    }

    fun retry() {
        // The refresh runs in the view model's scope, so it is cancelled when the view model is
        // cleared, not when this activity instance is destroyed.
        viewModel.viewModelScope.launch {
            ServerStatusRefresh(viewModel)()
        }
    }
}
