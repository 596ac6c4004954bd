/*
 * Hosts the sanitary report screens. injectComponent takes the SolveRaViewModel factory from the
 * app component, initViewModel creates the view model scoped to this activity, initViews looks up
 * the navigation controller of the content container, and observeData follows the categories
 * LiveData. The fragments obtain the same view model through requireActivity(), so state set here
 * is shared with them.
 */
package fr.pritadex.myairport.app_main.sanitary.ui

import app.main.list.DispatchingLambda
import app.pritalio.ui2.FunctionObserver
import app.sanitary.SolveRaViewModel
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController as NavigationTarget
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import di.AppComponent
import di.DaggerAppComponent
import dagger.internal.DoubleCheck
import fr.pritadex.myairport.app_main.R

/**
 * Activité principale pour le signalement sanitaire.
 */
class SolveRaActivity : BaseActivity() {

    private lateinit var viewModel: SolveRaViewModel

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var contentContainer: NavigationTarget

    override fun getLayoutId(): Int = R.layout.activity_sanitary_report

    override fun getTitleRes(): Int = R.string.sanitary_report_activity_title

    override fun injectComponent(component: AppComponent) {
        val dependencyBuilder = component as DaggerAppComponent
        sendScreenTrackingUseCase = DoubleCheck.lazy(dependencyBuilder.sendScreenTrackingUseCaseProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(dependencyBuilder.sendNotificationFeedbackUseCaseProvider)
        viewModelFactory = dependencyBuilder.solveRaViewModelFactory()
    }

    override fun initViewModel() {
        // Throws UninitializedPropertyAccessException unless injectComponent has already set
        // viewModelFactory.
        viewModel = ViewModelProvider(this, viewModelFactory).get(SolveRaViewModel::class.java)
    }

    override fun initViews() {
        contentContainer = findNavController(R.id.vContentContainer)
    }

    override fun observeData() {
        // Observed with the activity as owner, so updates arrive only while it is started.
        viewModel.categoriesLiveData.observe(this, FunctionObserver(19, DispatchingLambda(this, 19)))
    }

    override fun getActionConfig(): AdapterState? {
        return DefaultLayoutConfig(1)
    }
}
