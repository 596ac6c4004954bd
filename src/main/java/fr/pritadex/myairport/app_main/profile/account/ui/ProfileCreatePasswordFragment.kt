/*
 * Shows the password and confirmation form of the create-password flow. It uses the same
 * activity-scoped PasswordViewModel that the hosting activity seeds with the user id and code.
 * onViewReady binds the fields and the button and attaches the focus, text and click listeners.
 * initViews then observes three model streams with the view lifecycle as owner, so those observers
 * end when the view is destroyed. setupViews must resolve the model before initViews runs.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import app.booking.ui.ClickDispatcher
import app.profile.listeners.Function1Observer
import di.AppComponent
import di.DaggerAppComponent
import app.poi.ui.FormTextWatcher
import android.view.View
import account.profile.PasswordViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.profile.listeners.CreatePasswordFocusListener
import app.profile.listeners.CreatePasswordStateLambda
import fr.pritadex.myairport.app_main.R
import androidx.lifecycle.ViewModelProvider
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import androidx.lifecycle.ViewModelProvider as ViewModelResolver

class ProfileCreatePasswordFragment : ScreenFragment() {

	override fun getLayoutRes(): Int = R.layout.fragment_create_password

	lateinit var viewModel: PasswordViewModel
	private lateinit var viewModelFactory: ViewModelProvider.Factory

	/**
	 * Only the generated component is accepted; any other implementation fails the cast.
	 */
	override fun inject(appComponent: AppComponent) {
		val component = appComponent as DaggerAppComponent
		viewModelFactory = component.passwordViewModelFactory()
	}

	override fun setupViews() {
		// Because the activity is the owner, this is the same model instance the activity filled
		// in.
		viewModel = ViewModelResolver(
			requireActivity(),
			viewModelFactory,
		)[PasswordViewModel::class.java]
	}

	/**
	 * These are not private, so listeners built with this fragment can reach them. Reading them
	 * before onViewReady throws UninitializedPropertyAccessException.
	 */
	lateinit var passwordEditText: TextInputEditText
	lateinit var passwordContainer: TextInputLayout

	lateinit var passwordConfirmationContainer: TextInputLayout
	lateinit var passwordConfirmationEditText: TextInputEditText

	private lateinit var submitButton: MaterialButton

	/** The submit button, which the state observers restyle while loading. */
	val validateButton: MaterialButton get() = submitButton

	override fun onViewReady(view: View) {
		passwordContainer = view.findViewById(R.id.passwordContainer)!!
		passwordEditText = view.findViewById(R.id.passwordEditText)!!
		// The same listener type serves both fields; index 0 is given here and index 1 to the
		// confirmation field.
		passwordEditText.onFocusChangeListener = CreatePasswordFocusListener(this, 0)
		passwordConfirmationContainer = view.findViewById(R.id.passwordConfirmationContainer)!!
		passwordConfirmationEditText = view.findViewById(R.id.passwordConfirmationEditText)!!

		// The confirmation field starts with its end icon hidden, and only this field gets a text
		// watcher.
		passwordConfirmationContainer.isEndIconVisible = false
		passwordConfirmationEditText.addTextChangedListener(FormTextWatcher(this, 3))
		passwordConfirmationEditText.onFocusChangeListener = CreatePasswordFocusListener(this, 1)

		submitButton = view.findViewById(R.id.submitButton)!!
		submitButton.setOnClickListener(ClickDispatcher(this, 17))
	}

	/**
	 * Three streams drive the form: reset state, submit state and loading. Each is observed with
	 * this fragment's view lifecycle as owner.
	 */
	override fun initViews() {
		viewModel.passwordErrorState
			.observe(viewLifecycleOwner, Function1Observer(28, CreatePasswordStateLambda(this, 0)::invoke))
		viewModel.confirmErrorState
			.observe(viewLifecycleOwner, Function1Observer(28, CreatePasswordStateLambda(this, 1)::invoke))
		viewModel.submitState
			.observe(
				viewLifecycleOwner,
				Function1Observer(28, CreatePasswordStateLambda(this, 2)::invoke),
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
