/*
 * Binds an account-details form to ProfileViewModel. injectComponent builds the ViewModelFactory,
 * and observeData uses it to get the view model and start loading the user's info. initViews looks
 * up the form's views and attaches text watchers and click listeners. setupListeners then observes
 * eight of the view model's LiveData streams. Because viewModel and viewModelFactory are lateinit,
 * injectComponent must run before observeData, and observeData must run before setupListeners,
 * setCountryPhone or onProfileDeletionValidated; otherwise an UninitializedPropertyAccessException
 * is thrown.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import app.booking.ui.FunctionObserver
import app.misc.CountryPhoneLoader
import app.profile.SuspendRunner
import app.profile.UserInfoUpdater
import app.profile.listeners.ProfileAccountClickListener
import app.profile.listeners.ProfileAccountObserver
import app.profile.listeners.ProfileAccountTextWatcher
import app.sheet.AdapterState
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.tracking3.AnalyticsScreen
import app.tracking3.ScreenName
import account.profile.ProfileViewModel
import places.GetAutoCompletedAddressUseCase
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.startup.ViewModelFactory
import app.profile.points.PatternValidator
import app.startup2.ErrorHandler
import com.google.android.material.datepicker.MaterialDatePicker
import dagger.internal.DoubleCheck
import di.AppComponent
import di.DaggerAppComponent as AppComponentImpl
import dagger.internal.Preconditions
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import fr.pritadex.myairport.ui.view.DisplayModeContainer
import kotlinx.coroutines.launch

class ProfileAccountDetailsActivity : BaseActivity() {

    lateinit var viewModel: ProfileViewModel
    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var datePicker: MaterialDatePicker<Long>
    lateinit var toggleGroup: MaterialButtonToggleGroup

    lateinit var firstLayout: TextInputLayout
    lateinit var firstField: TextInputEditText

    lateinit var secondLayout: TextInputLayout
    lateinit var secondField: TextInputEditText

    lateinit var dateField: TextInputEditText

    lateinit var thirdLayout: TextInputLayout
    lateinit var thirdField: TextInputEditText

    lateinit var fourthField: TextInputEditText

    lateinit var fifthLayout: TextInputLayout
    lateinit var fifthField: TextInputEditText

    lateinit var sixthLayout: TextInputLayout
    lateinit var sixthField: TextInputEditText

    lateinit var cardView: MaterialCardView
    lateinit var confirmButton: MaterialButton
    lateinit var primaryButton: MaterialButton
    lateinit var secondaryButton: MaterialButton


    lateinit var viewModelFactory: ViewModelFactory

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun getTitleRes(): Int? = 2131820946
    override fun getScreenTracking(): AnalyticsScreen = ScreenName.ACCOUNT_PROFILE_DETAILS
    override fun getActionConfig(): AdapterState = DefaultLayoutConfig(1)

    override fun getLayoutId(): Int {
        return 2114388062
    }

    // Wires the dependency graph by hand for the tracking use cases and the view model factory.
    override fun injectComponent(appComponent: AppComponent) {
        // The cast requires the concrete generated component; any other AppComponent
        // implementation makes this throw ClassCastException.
        val component = appComponent as AppComponentImpl
        // DoubleCheck.lazy defers creation to the first get() and returns that same instance on
        // every later call.
        sendScreenTrackingUseCase = DoubleCheck.lazy(component.sendScreenTrackingUseCaseProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(component.sendNotificationFeedbackUseCaseProvider)
        // The same PatternValidator object is passed again below, so it fills both of the
        // factory's mapper arguments.
        val userMapper = PatternValidator
        val dataSource = component.dataSource()
        // Throws a NullPointerException at injection time if the component hands back null, rather
        // than failing later inside the updater.
        Preconditions.checkNotNullFromComponent(dataSource)
        val userInfoUpdater = UserInfoUpdater(dataSource)
        // The data source is requested a second time; whether this is the same instance as above
        // depends on the component's scoping.
        val runnerSource = component.dataSource()
        Preconditions.checkNotNullFromComponent(runnerSource)
        val suspendRunner = SuspendRunner(runnerSource, 1)
        val countryPhoneLoader = CountryPhoneLoader(service.ServiceModule(17))
        val formMapper = PatternValidator
        val autoCompletedAddressUseCase = GetAutoCompletedAddressUseCase()
        // The arguments are positional and must match the factory's constructor order. The
        // delete-account function is a reference bound to the flow instance resolved now, at
        // injection time.
        viewModelFactory = ViewModelFactory(
            userMapper,
            userInfoUpdater,
            suspendRunner,
            countryPhoneLoader,
            formMapper,
            autoCompletedAddressUseCase,
            component.deleteAccountFlowProvider.get()::deleteAccount,
        )
    }

    override fun observeData() {
        // ViewModelProvider returns the existing ProfileViewModel for this activity if one is
        // held, so the factory is only used when none exists, for example on first creation but
        // not after a rotation.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ProfileViewModel::class.java)

        // A local val gives the coroutine below one fixed reference instead of re-reading the
        // mutable property.
        val viewModel = viewModel
        // The load runs in viewModelScope, so it is cancelled when the view model is cleared
        // rather than when this activity is destroyed. Its failures go to the ErrorHandler built
        // on emailErrorState.
        viewModel.viewModelScope.launch(ErrorHandler(viewModel.emailErrorState)) {
            viewModel.loadUserInfo(this@ProfileAccountDetailsActivity)
        }
    }

    override fun initViews() {
        displayModeContainer = findViewById(2114322602)
        toggleGroup = findViewById(2114322671)
        firstLayout = findViewById(2114322705)
        // Each text watcher gets an index from 0 to 3 (last name, first name, company, phone),
        // which tells the shared watcher class which field changed.
        firstField = findViewById<TextInputEditText>(2114322706).apply {
            addTextChangedListener(ProfileAccountTextWatcher(this@ProfileAccountDetailsActivity, 0))
        }

        secondLayout = findViewById(2114322647)
        secondField = findViewById<TextInputEditText>(2114322648).apply {
            addTextChangedListener(ProfileAccountTextWatcher(this@ProfileAccountDetailsActivity, 1))
        }

        dateField = findViewById(2114322491)
        // Click listeners are numbered 0 to 5 across birthdate, country picker, save, address
        // card, add-address and delete. Reordering the indices changes which action a view
        // triggers.
        dateField.setOnClickListener(ProfileAccountClickListener(this, 0))

        thirdLayout = findViewById(2114322552)
        thirdField = findViewById<TextInputEditText>(2114322553).apply {
            addTextChangedListener(ProfileAccountTextWatcher(this@ProfileAccountDetailsActivity, 2))
        }

        // The email field gets neither a text watcher nor a click listener here.
        val fourthLayout: TextInputLayout = findViewById(2114322609)
        fourthField = findViewById(2114322610)

        fifthLayout = findViewById(2114322811)
        fifthField = findViewById<TextInputEditText>(2114322812).apply {
            addTextChangedListener(ProfileAccountTextWatcher(this@ProfileAccountDetailsActivity, 3))
        }

        sixthLayout = findViewById(2114322571)
        sixthField = findViewById<TextInputEditText>(2114322572).apply {
            setOnClickListener(ProfileAccountClickListener(this@ProfileAccountDetailsActivity, 1))
        }

        confirmButton = findViewById<MaterialButton>(2114323003).apply {
            setOnClickListener(ProfileAccountClickListener(this@ProfileAccountDetailsActivity, 2))
        }


        cardView = findViewById<MaterialCardView>(2114322440).apply {
            setOnClickListener(ProfileAccountClickListener(this@ProfileAccountDetailsActivity, 3))
        }

        primaryButton = findViewById<MaterialButton>(2114322437).apply {
            setOnClickListener(ProfileAccountClickListener(this@ProfileAccountDetailsActivity, 4))
        }

        secondaryButton = findViewById<MaterialButton>(2114322581).apply {
            setOnClickListener(ProfileAccountClickListener(this@ProfileAccountDetailsActivity, 5))
        }
    }

    // The listeners' names for the form's views.
    val genderButtonContainer get() = toggleGroup
    val lastNameContainer get() = firstLayout
    val lastNameEditText get() = firstField
    val firstNameContainer get() = secondLayout
    val firstNameEditText get() = secondField
    val birthdateEditText get() = dateField
    val companyNameContainer get() = thirdLayout
    val companyNameEditText get() = thirdField
    val emailEditText get() = fourthField
    val phoneContainer get() = fifthLayout
    val phoneEditText get() = fifthField
    val countryPickerContainer get() = sixthLayout
    val countryPickerContainerEditText get() = sixthField
    val saveButton get() = confirmButton
    val addressCardView get() = cardView
    val addAddressButton get() = primaryButton
    val deleteButton get() = secondaryButton

    /** The country the picker sent back becomes the phone number's country. */
    fun setCountryPhone(bundle: Bundle) {
        // getParcelable yields null if the "country" key is missing or holds another type, and
        // then the state is left untouched. copy keeps every other field. If userInfoState
        // currently holds null, the value stays null.
        BundleCompat.getParcelable(bundle, "country", CountryPhoneModel::class.java)?.let { country ->
            viewModel.userInfoState.value = viewModel.userInfoState.value?.copy(country = country)
        }
    }

    /** The user confirmed the account's deletion. */
    fun onProfileDeletionValidated() {
        // The deletion runs in viewModelScope, and its failures are routed to the ErrorHandler
        // built on countryState.
        viewModel.viewModelScope.launch(ErrorHandler(viewModel.countryState)) { viewModel.deleteAccount() }
    }

    override fun setupListeners() {
        // Each stream is observed with this activity as lifecycle owner, so callbacks only arrive
        // while it is active and stop once it is destroyed. The ProfileAccountObserver index, 1 to
        // 8, selects how each stream's value is applied.
        viewModel.let { vm ->
            vm.emailErrorState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 1)))
            vm.formState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 2)))
            vm.countryState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 3)))
            vm.userInfoState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 4)))
            vm.addressState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 5)))
            vm.phoneState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 6)))
            vm.loadingState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 7)))
            vm.deletionState.observe(this, FunctionObserver(22, ProfileAccountObserver(this, 8)))
        }
    }
}
