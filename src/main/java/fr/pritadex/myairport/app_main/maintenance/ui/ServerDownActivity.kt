package fr.pritadex.myairport.app_main.maintenance.ui

import fr.pritadex.myairport.app_main.R
import A5.ClickDispatcher
import A5.DispatchLambda
import A5.FunctionObserver
import C7.CheckServerHealthUseCase
import C7.MaintenanceRepositoryHolder
import V5.ServerDownViewModel
import V5.ServerStatusRefresh
import W5.ServerDownCallback
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import androidx.lifecycle.ViewModelProvider
import app.sheet.BaseActivity
import app.mapper.DomainMapper
import I9.ViewModelScopes
import dagger.internal.DoubleCheck
import O5.DependencyBuilder
import di.AppComponent
import di.DaggerAppComponent
import S2.GetRoadmapUseCase
import app.booking3.ViewModelFactory
import dagger.internal.Preconditions

/**
 * Retry screen for when the server is unreachable. It shows the server health and maintenance
 * status, and checks again on request or when the screen returns from the background.
 */
class ServerDownActivity : BaseActivity() {

    lateinit var viewModel: ServerDownViewModel

    override fun getLayoutId(): Int = R.layout.activity_server_down

    var isPaused = false
    override fun getScreenTracking(): AnalyticsScreen = ScreenName.SERVER_DOWN

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var tv_title: AppCompatTextView
    lateinit var tv_subtitle: AppCompatTextView

    /**
     * The view model factory is built by hand. Each repository taken from the provider is checked
     * for null before a use case receives it.
     */
    override fun injectComponent(appComponent: AppComponent) {
        val dependencyBuilder = DependencyBuilder(appComponent, null)
        sendScreenTrackingUseCase = DoubleCheck.lazy(dependencyBuilder.trackScreenDetailsUseCaseProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(dependencyBuilder.submitFeedbackUseCaseProvider)
        val appComponent2 = dependencyBuilder.component as DaggerAppComponent
        val userRepository = appComponent2.userRepositoryProvider.get()
        Preconditions.checkNotNull(userRepository)
        val maintenanceRepositoryHolder = MaintenanceRepositoryHolder(userRepository)
        val healthUserRepository = appComponent2.userRepositoryProvider.get()
        Preconditions.checkNotNull(healthUserRepository)
        val checkServerHealthUseCase = CheckServerHealthUseCase(maintenanceRepositoryHolder, healthUserRepository)
        val roadmapUserRepository = appComponent2.userRepositoryProvider.get()
        Preconditions.checkNotNull(roadmapUserRepository)
        viewModelFactory = ViewModelFactory(
            checkServerHealthUseCase,
            GetRoadmapUseCase(roadmapUserRepository)
        )
    }

    override fun observeData() {
        // viewModel is lateinit. setupListeners, onPause and onResume all read it, so this must
        // run first or they throw UninitializedPropertyAccessException.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ServerDownViewModel::class.java)
    }

    override fun setupListeners() {
        // Both observers are tied to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.restApiState.observe(this, FunctionObserver(13, ServerDownCallback(this, 0)))
        viewModel.maintenanceStatusLiveData.observe(this, FunctionObserver(13, ServerDownCallback(this, 1)))
    }

    override fun initViews() {
        tv_title = findViewById(R.id.tv_title)
        tv_subtitle = findViewById(R.id.tv_subtitle)

        val button = findViewById<MaterialButton>(R.id.btn_refresh_check)

        button.setOnClickListener(ClickDispatcher(this, 12))
    }

    override fun onBackPressedDispatcher(): () -> Unit = DispatchLambda(this, 5)

    override fun onPause() {
        super.onPause()
        // This is set on every pause. While it is still false, as on a first start, onResume skips
        // the recheck.
        viewModel.wasPaused = true

    }

    override fun onResume() {
        super.onResume()
        if (viewModel.wasPaused) {
            // Check the server status again after coming back from the background
            pollServerStatus()
        }
    }

    /**
     * The check runs in the view model's scope, so it is cancelled with the view model rather than
     * with this activity.
     */
    private fun pollServerStatus() {
        DomainMapper.launch(
            ViewModelScopes.viewModelScope(viewModel),
            DomainMapper.defaultContext(),
            ServerStatusRefresh(viewModel, null),
            2
        )
    }
}
