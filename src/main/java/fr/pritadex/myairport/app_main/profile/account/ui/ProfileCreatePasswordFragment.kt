package fr.pritadex.myairport.app_main.profile.account.ui

import A5.ClickDispatcher
import A5.FunctionObserver
import A6.ScopedFactory
import H5.ProviderFactory
import H7.ApiProvider
import H7.PasswordRepositoryFactory
import H7.SessionProviderFactory
import di.AppComponent
import di.DaggerAppComponent
import U7.DispatcherHolder
import app.poi.ui.FormTextWatcher
import android.view.View
import account.profile.PasswordViewModel
import account.password.PasswordViewModelSources
import app.tracking.UseCaseProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.image.InstanceFactory
import app.profile.listeners.CreatePasswordFocusListener
import app.profile.listeners.CreatePasswordStateLambda
import fr.pritadex.myairport.app_main.R
import androidx.lifecycle.ViewModelProvider
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import m5.DataSourceFactory
import q6.ComponentProvider
import app.booking3.ViewModelFactory
import app.profile.ModuleProvider
import app.image.UseCaseFactory
import dagger.internal.Preconditions

/**
 * Password entry form. It shares the activity's PasswordViewModel, whose createPasswordModel
 * carries userId and code.
 */
class ProfileCreatePasswordFragment : ScreenFragment() {

	override val layoutRes: Int get() = R.layout.fragment_create_password

	lateinit var viewModel: PasswordViewModel
	private lateinit var viewModelFactory: @JvmSuppressWildcards ViewModelFactory

	/**
	 * Builds the same graph as the host activity's injectComponent, without an analytics provider.
	 */
	override fun inject(appComponent: AppComponent) {
		val sessionFactory = SessionProviderFactory.scoped(SessionProviderFactory.create(ComponentProvider(appComponent, 1)))
		val analyticsSource = ComponentProvider(appComponent, 9)
		val apiSource = ComponentProvider(appComponent, 14)
		val mapperSource = ComponentProvider(appComponent, 0)
		val dispatcher = DispatcherHolder.io
		val apiUseCaseFactory = UseCaseFactory(apiSource, 25)
		val providerFactory = ProviderFactory(apiUseCaseFactory, dispatcher, 8)
		val remoteUseCaseFactory = UseCaseFactory.fromApi(apiSource)
		val userSource = ComponentProvider(appComponent, 4)
		val deviceSource = ComponentProvider(appComponent, 3)
		val localeSource = ComponentProvider(appComponent, 13)
		val moduleProvider = ModuleProvider(appComponent, 28)
		val storageSource = ComponentProvider(appComponent, 5)
		val configSource = ComponentProvider(appComponent, 10)
		val repositoryFactory = PasswordRepositoryFactory(
			apiSource,
			userSource,
			deviceSource,
			localeSource,
			moduleProvider,
			storageSource,
			configSource,
			analyticsSource,
			0,
		)
		val errorSource = ComponentProvider(appComponent, 2)
		val configUseCaseFactory = UseCaseFactory.fromDataSource(configSource)
		val mapperFactory = InstanceFactory.create(mapperSource)
		val useCaseProvider = UseCaseProvider(repositoryFactory, errorSource, configUseCaseFactory, mapperFactory, 0)
		val validationUseCaseFactory = UseCaseFactory(apiSource, 20)
		sessionProvider = DataSourceFactory.lazy(sessionFactory)
		val scopedFactory = ScopedFactory()
		val bookingApi = (appComponent as DaggerAppComponent).bookingApi()
		Preconditions.checkNotNullFromComponent(bookingApi)
		val apiProvider = ApiProvider(bookingApi, 1)
		val sources = PasswordViewModelSources(
			apiProvider,
			DataSourceFactory.lazy(remoteUseCaseFactory),
			DataSourceFactory.lazy(validationUseCaseFactory),
			DataSourceFactory.lazy(useCaseProvider),
			DataSourceFactory.lazy(providerFactory),
		)
		viewModelFactory = ViewModelFactory(scopedFactory, sources)
	}

	override fun setupViews() {
		// Resolved against the activity, not the fragment, so state set by the activity and by
		// this form is one instance.
		viewModel = ViewModelProvider(
			requireActivity(),
			viewModelFactory,
		)[PasswordViewModel::class.java]
	}

	private lateinit var passwordEditText: TextInputEditText
	private lateinit var passwordContainer: TextInputLayout

	private lateinit var passwordConfirmationContainer: TextInputLayout
	private lateinit var passwordConfirmationEditText: TextInputEditText

	private lateinit var submitButton: MaterialButton

	override fun onViewReady(view: View) {
		passwordContainer = view.findViewById(R.id.passwordContainer)!!
		passwordEditText = view.findViewById(R.id.passwordEditText)!!
		passwordEditText.onFocusChangeListener = CreatePasswordFocusListener(this, 0)
		passwordConfirmationContainer = view.findViewById(R.id.passwordConfirmationContainer)!!
		passwordConfirmationEditText = view.findViewById(R.id.passwordConfirmationEditText)!!

		// The confirmation field's end icon starts hidden.
		passwordConfirmationContainer.isEndIconVisible = false
		// Only the confirmation field gets a text watcher. The password field reacts on focus
		// change alone.
		passwordConfirmationEditText.addTextChangedListener(FormTextWatcher(this, 3))
		passwordConfirmationEditText.onFocusChangeListener = CreatePasswordFocusListener(this, 1)

		submitButton = view.findViewById(R.id.submitButton)!!
		submitButton.setOnClickListener(ClickDispatcher(this, 17))
	}

	/**
	 * Three streams drive the form: reset state, submit state and loading. Each is observed with
	 * this fragment as owner.
	 */
	override fun initViews() {
		viewModel.resetPasswordState.value
			.observe(this, FunctionObserver(28, CreatePasswordStateLambda(this, 0)))
		viewModel.submitState.value
			.observe(this, FunctionObserver(28, CreatePasswordStateLambda(this, 1)))
		viewModel.loadingEvent()
			.observe(
				this,
				FunctionObserver(28, CreatePasswordStateLambda(this, 2)),
			)
	}

	override fun getHeader(): AdapterState {
		return DefaultLayoutConfig(1)
	}

	override fun getTitleRes(): Int? {
		return R.string.sheet_title_create_password
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
