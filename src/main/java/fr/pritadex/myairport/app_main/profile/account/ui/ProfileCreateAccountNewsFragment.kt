/*
 * Sets up the account-creation news step on the activity-wide CreateAccountViewModel. The four
 * opt-in switches, the validate button, the phone country field and the phone text each report to
 * a shared listener class, given this fragment and a number. Four view-model states are observed
 * through ProfileNewsFragmentLambda with tags 3 to 6. The fields are public lateinit so those
 * classes can reach the views once onViewReady has set them.
 */
package fr.pritadex.myairport.app_main.profile.account.ui

import account.profile.CreateAccountViewModel
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.booking.ui.FunctionObserver
import app.poi.ui.FormTextWatcher
import app.profile.listeners.ProfileNewsClickListener
import app.profile.listeners.ProfileNewsFragmentLambda
import app.profile.listeners.ProfileNewsSwitchListener
import app.sheet.ScreenFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.internal.DoubleCheck
import di.AppComponent
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.ui.view.DisplayModeContainer

/**
 * Last step of account creation: the news opt-ins (e-mail, SMS, WhatsApp, partners). SMS and
 * WhatsApp need a phone, asked here when the first step had none. Continue creates the account.
 */
class ProfileCreateAccountNewsFragment : ProfileCreateAccountStepFragment() {

    lateinit var displayModeContainer: DisplayModeContainer
    lateinit var newsEmailSwitch: CompoundButton
    lateinit var newsSmsSwitch: CompoundButton
    lateinit var newsWhatsAppSwitch: CompoundButton
    lateinit var newsPartnersSwitch: CompoundButton
    lateinit var phoneMainContainer: View
    lateinit var countryPickerContainerEditText: EditText
    lateinit var phoneContainer: TextInputLayout
    lateinit var phoneEditText: TextInputEditText

    override fun getLayoutRes(): Int = R.layout.fragment_profile_create_account_news

    /**
     * Each observer's tag is its list index plus 3: loadingState 3, countryPhoneState 4,
     * birthErrorState 5, confirmEvents 6. Reordering the list changes which branch each state
     * reaches.
     */
    override fun onViewReady(view: View) {
        displayModeContainer = view.findViewById(R.id.create_account_news_display_mode)
        newsEmailSwitch = view.findViewById(R.id.create_account_news_email)
        newsSmsSwitch = view.findViewById(R.id.create_account_news_sms)
        newsWhatsAppSwitch = view.findViewById(R.id.create_account_news_whatsapp)
        newsPartnersSwitch = view.findViewById(R.id.create_account_news_partners)
        phoneMainContainer = view.findViewById(R.id.create_account_phone)
        countryPickerContainerEditText = view.findViewById(R.id.countryPickerEditText)
        phoneContainer = view.findViewById(R.id.phoneContainer)
        // The phone field is the only text watched on this step.
        phoneEditText = view.findViewById(R.id.phoneEditText)

        // Modes follow list order: e-mail 0, SMS 1, WhatsApp 2, partners 3.
        listOf(newsEmailSwitch, newsSmsSwitch, newsWhatsAppSwitch, newsPartnersSwitch).forEachIndexed { mode, switch ->
            switch.setOnCheckedChangeListener(ProfileNewsSwitchListener(this, mode))
        }
        // Action 0 is the validate button and action 1 the country field.
        view.findViewById<View>(R.id.validateButton).setOnClickListener(ProfileNewsClickListener(this, 0))
        countryPickerContainerEditText.setOnClickListener(ProfileNewsClickListener(this, 1))
        // The password step also uses FormTextWatcher, passing 2 there where this field passes 1.
        phoneEditText.addTextChangedListener(FormTextWatcher(this, 1))

        // 3 the screen's display mode, 4 whether a phone is asked, 5 the phone country, 6 the phone.
        listOf(viewModel.loadingState, viewModel.countryPhoneState, viewModel.birthErrorState, viewModel.confirmEvents)
            .forEachIndexed { index, state ->
                @Suppress("UNCHECKED_CAST")
                (state as LiveData<Any?>).observe(viewLifecycleOwner, FunctionObserver(index + 3) { ProfileNewsFragmentLambda(this, index + 3).invoke(it) })
            }
    }
}
