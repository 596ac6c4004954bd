package fr.pritadex.myairport.app_main.profile.language.ui

import fr.pritadex.myairport.app_main.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.booking.ui.ItemClickListener
import dagger.internal.Preconditions
import datasource.PointsDataSource
import di.AppComponent
import di.DaggerAppComponent
import dispatch.OnDemandHolder
import factory.ViewModelFactory
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.image.InstanceFactory
import languagedomain.LanguageInteractor
import app.language3.LanguageAdapter
import app.language3.LanguageLambda
import app.language2.LanguageViewModel
import app.language2.LoadLanguagesLauncher
import launch.CoroutineLauncher
import modules.ServiceModule
import app.profile.listeners.Function1Observer
import app.profile.ProviderFactory
import scopes.ViewModelScopes
import dagger.internal.DoubleCheck
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.startup2.ErrorHandler
import app.startup2.LanguageChangeUseCase
import app.startup2.StartupPreloader
import androidx.lifecycle.ViewModelProvider
import wrappers.ComponentWrapper

/**
 * Profile screen that lists the app languages. The list and the display mode both come from
 * LanguageViewModel, which is built through the viewModelFactory assembled in injectComponent.
 */
class LanguageActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_profile_language

    override fun getTitleRes(): Int = R.string.launch_language

    override fun getScreenTracking(): AnalyticsScreen = ScreenName.ACCOUNT_PROFILE_LANGUAGE

    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)

    /**
     * These lateinit fields are filled in initViews and observeData. Reading one before it is set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var adapter: LanguageAdapter
    lateinit var viewModel: LanguageViewModel
    lateinit var viewModelFactory: ViewModelFactory

    // Wires the screen's dependencies from the app component.
    override fun injectComponent(appComponent: AppComponent) {
        val screenTrackingFactory = ProviderFactory.of(ProviderFactory.create(PointsDataSource(appComponent, 1)))
        val instanceFactory = InstanceFactory.create(PointsDataSource(appComponent, 9))
        val changeUseCaseSource = PointsDataSource(appComponent, 8)
        val preloaderSource3 = PointsDataSource(appComponent, 3)
        val preloaderSource13 = PointsDataSource(appComponent, 13)
        val preloaderSource5 = PointsDataSource(appComponent, 5)
        val changeUseCaseFactory = InstanceFactory(changeUseCaseSource, 8)
        val sharedInstance = OnDemandHolder.shared
        val sharedInstanceFactory = ProviderFactory(sharedInstance, 13)
        val componentWrapper = ComponentWrapper(appComponent, 27)
        val preloaderSource11 = PointsDataSource(appComponent, 11)
        val preloaderSource12 = PointsDataSource(appComponent, 12)
        val preloaderSource6 = PointsDataSource(appComponent, 6)
        val preloaderSource7 = PointsDataSource(appComponent, 7)
        screenTrackingProvider = DoubleCheck.provider(screenTrackingFactory)
        instanceProvider = DoubleCheck.provider(instanceFactory)
        // This smart cast throws ClassCastException if the component does not implement
        // DaggerAppComponent. The repository calls below depend on it.
        appComponent as DaggerAppComponent

        val languageRepository = appComponent.provideLanguageRepository()
        Preconditions.checkNotNull(languageRepository)
        val languageInteractor = LanguageInteractor(languageRepository)
        // The repository is requested a second time, so the change use case gets its own
        // LanguageInteractor instance, separate from the one handed to the view model factory.
        val changeRepository = appComponent.provideLanguageRepository()
        Preconditions.checkNotNull(changeRepository)
        val changeInteractor = LanguageInteractor(changeRepository)
        val languageChangeUseCase = LanguageChangeUseCase(
            changeInteractor,
            DoubleCheck.provider(changeUseCaseFactory),
            ServiceModule(18),
            DoubleCheck.provider(sharedInstanceFactory),
            DoubleCheck.provider(componentWrapper)
        )
        val startupPreloader = StartupPreloader(
            languageChangeUseCase,
            DoubleCheck.provider(preloaderSource3),
            DoubleCheck.provider(preloaderSource13),
            DoubleCheck.provider(preloaderSource5),
            DoubleCheck.provider(preloaderSource11),
            DoubleCheck.provider(preloaderSource12),
            DoubleCheck.provider(preloaderSource6),
            DoubleCheck.provider(preloaderSource7)
        )
        // The factory receives the list interactor and the preloader, which is the only holder of
        // the change use case.
        viewModelFactory = ViewModelFactory(languageInteractor, startupPreloader)
    }

    override fun observeData() {
        val languageViewModel = ViewModelProvider(this, viewModelFactory).get(LanguageViewModel::class.java)
        viewModel = languageViewModel
        // Loading runs in the view model's scope. The error handler is given the same display-mode
        // state the screen observes, so a failure surfaces through that observer.
        val scope = ViewModelScopes.scopeOf(languageViewModel)
        val displayMode = languageViewModel.displayMode()
        CoroutineLauncher.launch(scope, ErrorHandler(displayMode), LoadLanguagesLauncher(languageViewModel, null), 2)
    }

    override fun initViews() {
        displayModeContainer = findViewById(R.id.activityContainer)
        adapter = LanguageAdapter(ItemClickListener(this, 8), 0)
        val languageListRecyclerView = findViewById<RecyclerView>(R.id.languageList)
        languageListRecyclerView.layoutManager = LinearLayoutManager(languageListRecyclerView.context)
        languageListRecyclerView.adapter = adapter
    }

    /**
     * This depends on observeData having assigned viewModel first. Otherwise the lateinit access
     * throws.
     */
    override fun setupListeners() {
        viewModel.displayMode().observe(this, Function1Observer(13, LanguageLambda(this, 0)))

        viewModel.languages.value.observe(this, Function1Observer(13, LanguageLambda(this, 1)))
    }
}
