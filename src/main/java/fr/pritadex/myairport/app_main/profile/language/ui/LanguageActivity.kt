/*
 * Shows the list of app languages in a vertical RecyclerView, building the screen's dependencies
 * by hand from the Dagger app component. injectComponent builds a ViewModelFactory from a
 * LanguageProvider and a StartupPreloader. observeData gets the LanguageViewModel from that
 * factory and starts the language load in the view model's scope. setupListeners attaches two
 * LanguageLambda observers to the view model's data. The lateinit fields fix the order:
 * injectComponent must run before observeData, and observeData before setupListeners, or reading
 * viewModelFactory or viewModel throws UninitializedPropertyAccessException.
 */
package fr.pritadex.myairport.app_main.profile.language.ui

import fr.pritadex.myairport.app_main.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.booking.ui.ItemClickListener
import dagger.internal.Preconditions
import di.AppComponent
import di.DaggerAppComponent
import app.ondemand.OnDemandModuleInstaller
import app.ondemand.UseCaseHolder
import app.profile.ProviderFactory
import factory.ViewModelFactory
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import app.language.LanguageProvider
import app.language.LanguageSaver
import app.language3.LanguageAdapter
import app.language3.LanguageLambda
import app.language2.LanguageViewModel
import app.language2.LoadLanguagesLauncher
import app.module.ServiceModule
import app.profile.listeners.Function1Observer
import app.repository.ZalriTorRepositoryImpl
import dagger.internal.DoubleCheck
import javax.inject.Provider
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import app.startup2.ErrorHandler
import app.startup2.LanguageChangeUseCase
import app.startup2.StartupPreloader
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import di.DaggerAppComponent as AppComponent2

class LanguageActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_profile_language

    override fun getTitleRes(): Int = R.string.launch_language

    override fun getScreenTracking(): AnalyticsScreen = ScreenName.ACCOUNT_PROFILE_LANGUAGE

    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)

    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var adapter: LanguageAdapter
    lateinit var viewModel: LanguageViewModel
    lateinit var viewModelFactory: ViewModelFactory

    // Wires the screen's dependencies from the app component.
    @Suppress("UNCHECKED_CAST")
    override fun injectComponent(appComponent: AppComponent) {
        // DoubleCheck.lazy wraps the provider, so the tracking use case is created on first use
        // and then reused.
        sendScreenTrackingUseCase = DoubleCheck.lazy(appComponent.sendScreenTrackingUseCaseProvider)
        // The cast gives access to the concrete provider properties used below; any other
        // AppComponent implementation fails here with ClassCastException.
        appComponent as AppComponent2
        // Each Provider lambda builds a new object on every get call; the DoubleCheck.lazy
        // wrappers further down limit that to one build per lazy, on first access.
        val changeUseCaseFactory = Provider { LanguageSaver(appComponent.languageRepositoryProvider.get()) }
        val sharedInstance = Provider { OnDemandModuleInstaller() }
        val sharedInstanceFactory = ProviderFactory(sharedInstance, 13)
        val componentWrapper = Provider { appComponent.getApplication() }
        val preloaderSource3 = appComponent.homeRepositoryProvider
        val preloaderSource13 = appComponent.bookingRepositoryProvider
        val preloaderSource5 = appComponent.bookingRepositoryProvider
        val preloaderSource11 = appComponent.serviceRepositoryProvider
        val preloaderSource12 = Provider {
            ZalriTorRepositoryImpl(appComponent.zalriTorDataSourceProvider.get(), appComponent.authFlowCoordinatorProvider.get())
        }
        val preloaderSource6 = appComponent.syroNorRepositoryProvider
        val preloaderSource7 = appComponent.infoRepositoryProvider

        // Preconditions.checkNotNull throws NullPointerException if the component hands back null,
        // before anything is built on it.
        val languageRepository = appComponent.languageRepositoryProvider.get()
        Preconditions.checkNotNull(languageRepository)
        val languageInteractor = LanguageProvider(languageRepository)
        // The repository is requested a second time, so the change use case gets its own
        // LanguageProvider instance, separate from the one handed to the view model factory.
        val changeRepository = appComponent.languageRepositoryProvider.get()
        Preconditions.checkNotNull(changeRepository)
        val changeInteractor = LanguageProvider(changeRepository)
        // The saver, module installer and application reach the use case only as lazy handles, so
        // none of the three is created while the screen starts.
        val languageChangeUseCase = LanguageChangeUseCase(
            changeInteractor,
            DoubleCheck.lazy(changeUseCaseFactory),
            ServiceModule(),
            DoubleCheck.lazy(sharedInstanceFactory as Provider<UseCaseHolder>),
            DoubleCheck.lazy(componentWrapper)
        )
        // The preloader receives the change use case plus seven lazy repository handles, none of
        // which builds its repository until it is read.
        val startupPreloader = StartupPreloader(
            languageChangeUseCase,
            DoubleCheck.lazy(preloaderSource3),
            DoubleCheck.lazy(preloaderSource13),
            DoubleCheck.lazy(preloaderSource5),
            DoubleCheck.lazy(preloaderSource11),
            DoubleCheck.lazy(preloaderSource12),
            DoubleCheck.lazy(preloaderSource6),
            DoubleCheck.lazy(preloaderSource7)
        )
        viewModelFactory = ViewModelFactory(languageInteractor, startupPreloader)
    }

    override fun observeData() {
        // ViewModelProvider returns the same LanguageViewModel for this activity across
        // configuration changes, and creates it through viewModelFactory only the first time.
        val languageViewModel = ViewModelProvider(this, viewModelFactory).get(LanguageViewModel::class.java)
        viewModel = languageViewModel
        val scope = languageViewModel.viewModelScope
        val displayMode = languageViewModel.getLanguages()
        // The languages data that setupListeners observes is also wrapped in ErrorHandler and
        // passed as the coroutine context; viewModelScope cancels the job when the view model is
        // cleared.
        scope.launch(ErrorHandler(displayMode)) { LoadLanguagesLauncher(languageViewModel).launch() }
    }

    override fun initViews() {
        displayModeContainer = findViewById(R.id.activityContainer)
        adapter = LanguageAdapter(ItemClickListener(this, 8), 0)
        val languageListRecyclerView = findViewById<RecyclerView>(R.id.languageList)
        languageListRecyclerView.layoutManager = LinearLayoutManager(languageListRecyclerView.context)
        languageListRecyclerView.adapter = adapter
    }

    override fun setupListeners() {
        // Observers bound to this activity get values only while it is at least started, and they
        // are removed when it is destroyed.
        viewModel.getLanguages().observe(this, Function1Observer(13, LanguageLambda(this, 0)))

        viewModel.languageLiveData.observe(this, Function1Observer(13, LanguageLambda(this, 1)))
    }
}
