/*
 * Shows a bottom sheet where the user picks a phone country code and types a number, then hands
 * both back to the parent fragment. inject builds the view-model factory, and setupViews gets the
 * UserInfoViewModel and chooses the starting country. bindViews finds the views and attaches
 * PhoneDialogClickListener with actions 0, 1 and 2, and onDialogShown observes userState,
 * errorState and saveState to update those views. The view model holds the shared state: the click
 * listener writes errorState, pendingEmail and saveState, and onDismiss reads countryPhone and
 * pendingEmail into the "key_phone" result. Each lateinit field throws if it is read before the
 * method that sets it has run, so inject must run before setupViews and bindViews before
 * onDialogShown.
 */
package app.profile.listeners

import account.profile.selectCountryPhoneCoroutine
import account.profile.UserInfoViewModel
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.booking3.BookingViewModelFactory
import app.cache.mapping.ButtonStyler
import app.cache.mapping.getDrawableResourceId
import androidx.core.content.ContextCompat
import android.widget.Toast
import app.poi.ui.FormTextWatcher
import app.profile.RefreshUserUseCase
import app.profile.ProviderFactory
import app.profile.points.PatternValidator
import app.sheet.ToolbarSheetFragment
import app.ui.TextViewUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import fr.pritadex.myairport.R
import di.AppComponent
import dialog.ErrorDialog
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import javax.inject.Provider
import dagger.internal.DoubleCheck as LocationSourceFactory
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.ContentEvent as FlightError
import displaymode.LoadingEvent

class ProfilePhoneDialogFragment : ToolbarSheetFragment() {
    lateinit var validateButton: MaterialButton
    lateinit var phoneContainer: TextInputLayout
    lateinit var profilePhoneViewModelFactory: BookingViewModelFactory
    lateinit var profilePhoneViewModel: UserInfoViewModel
    lateinit var countryPickerContainerEditText: EditText
    lateinit var phoneEditText: EditText

    public override fun getLayoutRes(): Int {
        return R.layout.profile_phone_dialog_fragment
    }

    public override fun inject(appComponent: AppComponent) {
        // The user's load and update, on the app's user repository.
        val componentSupplier = (appComponent as di.DaggerAppComponent).userRepositoryProvider
        val instanceFactory = Provider { RefreshUserUseCase(componentSupplier.get()) }
        val providerFactory = ProviderFactory(componentSupplier, 1)
        // LocationSourceFactory.provider wraps each provider so that its instance is built on the
        // first get and the same instance is returned afterwards.
        profilePhoneViewModelFactory = BookingViewModelFactory(
            PatternValidator(),
            PatternValidator(),
            LocationSourceFactory.provider(instanceFactory),
            LocationSourceFactory.provider(providerFactory),
        )
    }

    public override fun setupViews() {
        // ViewModelProvider returns the UserInfoViewModel already stored for this fragment if one
        // exists, so the factory builds it only the first time.
        val viewModel = ViewModelProvider(this, profilePhoneViewModelFactory).get(
            UserInfoViewModel::class.java,
        ) as UserInfoViewModel
        profilePhoneViewModel = viewModel

        val arguments = arguments
        var country: CountryPhoneModel? = if (arguments != null) {
            // The class-typed getParcelable is used from API 34 up; API 33 and below use the
            // untyped call, where as? turns a Parcelable of another type into null.
            if (Build.VERSION.SDK_INT > 33) {
                arguments.getParcelable("country", CountryPhoneModel::class.java) as CountryPhoneModel?
            } else {
                arguments.getParcelable<Parcelable>("country") as? CountryPhoneModel
            }
        } else {
            null
        }
        // For example, a sheet opened with no arguments, or with no "country" entry, falls through
        // to the validator's default country.
        if (country == null) {
            country = PatternValidator().getDefaultCountryPhone()
        }
        // The country is handed to the view model in a coroutine rather than applied to the views
        // here; the field's flag and code are drawn only by the userState observer in
        // onDialogShown.
        viewModel.viewModelScope.launch { selectCountryPhoneCoroutine(viewModel, country) }
    }

    public override fun bindViews(dialogView: Dialog) {
        // Each lookup is cast to a non-null type, so a layout missing one of these ids makes the
        // cast throw at this point.
        bottomSheet = dialogView.findViewById<View?>(R.id.design_bottom_sheet) as FrameLayout
        toolbar = dialogView.findViewById<View?>(R.id.toolbar) as Toolbar
        toolbarNavigationButton =
            dialogView.findViewById<View?>(R.id.navigation_toolbar_button) as MaterialButton
        toolbarTitleTextView =
            dialogView.findViewById<View?>(R.id.navigation_toolbar_title) as TextView
        countryPickerContainerEditText =
            dialogView.findViewById<View?>(R.id.countryPickerEditText) as EditText
        countryPickerContainerEditText.setOnClickListener(
            PhoneDialogClickListener(
                this,
                0,
            ),
        )
        toolbarNavigationButton.setOnClickListener(
            PhoneDialogClickListener(
                this,
                1,
            ),
        )
        validateButton = dialogView.findViewById<View?>(R.id.validateButton) as MaterialButton
        // Action 2 has no case of its own in the listener, so it takes the validate-and-save
        // branch.
        validateButton.setOnClickListener(
            PhoneDialogClickListener(
                this,
                2,
            ),
        )

        phoneContainer = dialogView.findViewById<View?>(R.id.phoneContainer) as TextInputLayout
        phoneEditText = dialogView.findViewById<View?>(R.id.phoneEditText) as EditText
        phoneEditText.addTextChangedListener(
            FormTextWatcher(
                this,
                5,
            ),
        )
    }

    public override fun onDialogShown() {
        // The observer is tied to this fragment's lifecycle, and a null emission makes the !!
        // throw.
        profilePhoneViewModel.userState.observe(this) { countryModel: CountryPhoneModel? ->
            countryModel!!
            val context = context
            if (context != null) {
                // If the flag name maps to no drawable, the field keeps whatever left drawable it
                // already had.
                val imageDrawRes: Int? =
                    getDrawableResourceId(countryModel.flag, context)
                if (imageDrawRes != null) {
                    countryPickerContainerEditText.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            context,
                            imageDrawRes,
                        ),
                        null,
                        null,
                        null,
                    )
                }
                // The code is formatted through the phone_to_show_no_space resource, so the shown
                // text follows that format rather than being phoneCode alone.
                countryPickerContainerEditText.setText(
                    context.getString(
                        R.string.phone_to_show_no_space, countryModel.phoneCode
                    )
                )
            }
        }

        profilePhoneViewModel.errorState.observe(this) {
            // Every ValidationState is passed with the same invalid-number message; TextViewUtils
            // decides from the state whether that message is shown.
            TextViewUtils.setErrorStatus(
                phoneContainer, it, getString(
                    R.string.invalid_phone_number
                )
            )
        }

        // saveState drives the save flow: the click listener posts LoadingEvent before starting
        // the save, and the later events lead either to an error dialog with the button reset or
        // to a success toast and dismissal.
        profilePhoneViewModel.saveState.observe(this) {
            when (it) {
                is LoadingEvent -> {
                    val ctx = context
                    if (ctx != null) {
                        // The button is set to true with white while the save runs; the error
                        // branch below calls the same method with false and null.
                        ButtonStyler.setButtonState(
                            validateButton,
                            true,
                            ContextCompat.getColor(
                                ctx,
                                R.color.white,
                            ),
                        )
                    }
                }

                is BannerInitEvent -> {}
                is FlightError, is CloseScreenEvent -> {
                    // ContentEvent (imported as FlightError) and CloseScreenEvent are both handled
                    // as a failed save, and the sheet stays open so the user can submit again.
                    ErrorDialog.newInstance(
                        getString(R.string.an_error_occurred_try_again_later),
                    ).show(
                        childFragmentManager,
                        "DefaultErrorDialogFragment",
                    )
                    ButtonStyler.setButtonState(validateButton, false, null)
                }

                is ClearErrorEvent -> {
                    val ctx = context
                    if (ctx != null) {
                        Toast.makeText(
                            ctx,
                            R.string.state_successfully_saved_message,
                        Toast.LENGTH_SHORT).show()
                    }
                    // Dismissing here triggers onDismiss, which sends the saved number back to the
                    // parent.
                    this@ProfilePhoneDialogFragment.dismiss()
                }

                else -> Unit
            }
        }
    }

    /**
     * This runs on every dismissal, including the toolbar button and a successful save, so the
     * parent receives a "key_phone" result each time.
     */
    public override fun onDismiss(dialog: DialogInterface) {
        //Send back data to callback
        val args = Bundle()
        args.putParcelable("country", profilePhoneViewModel.countryPhone)
        val phone = profilePhoneViewModel.pendingEmail
        // When pendingEmail is null the bundle holds only "country", so whoever reads "key_phone"
        // must treat "phone" as optional.
        if (phone != null) {
            args.putString("phone", phone)
        }
        // The result goes to parentFragmentManager, so the "key_phone" listener has to be
        // registered on the fragment manager that showed this sheet.
        parentFragmentManager.setFragmentResult("key_phone", args)
        super.onDismiss(dialog)
    }

    companion object {
        @JvmField
        val ID: Int = 0
    }
}

/** The phone sheet under the name that the opt-ins screen opens it by. */
typealias ProfilePhoneFragment = ProfilePhoneDialogFragment
