/*
 * Shows the signed-out contact form and sends it through the activity's shared FormViewModel.
 * onViewReady binds the fields, three dropdowns and the buttons. The send button hands the checked
 * mode button id and every field's text to sendForm. initViews observes the view model's state
 * streams and hands each value to a new ContactSupportStateHandler built with this fragment and a
 * per-stream index from 0 to 7. inject must set viewModelFactory before setupViews reads it, and
 * onViewReady must bind the lateinit views before any observer's handler runs.
 */
package fr.pritadex.myairport.app_main.profile.support.ui

import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import app.component.SavedStateReader
import app.contact.ContactSupportStateHandler
import app.form.FormViewModel
import di.AppComponent
import dagger.internal.DoubleCheck
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import app.startup.ViewModelFactory
import app.ui.setupDropdown
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import fr.pritadex.myairport.app_main.R
import dagger.internal.DoubleCheck as LocationSourceFactory

class ContactSupportDefaultFragment() : ScreenFragment() {

    /**
     * Fetched from requireActivity(), so the activity and the signed-in fragment see the same
     * state and the same events.
     */
    lateinit var viewModel: FormViewModel

    /**
     * Only its checkedButtonId is read, at send time; with no button checked that id is View.NO_ID
     * (-1).
     */
    lateinit var modeToggleGroup: MaterialButtonToggleGroup
    lateinit var subjectLayout: TextInputLayout
    lateinit var subjectEditText: TextInputEditText

    lateinit var emailLayout: TextInputLayout
    lateinit var emailEditText: TextInputEditText

    lateinit var phoneLayout: TextInputLayout
    lateinit var phoneEditText: TextInputEditText

    lateinit var topicLayout: TextInputLayout
    lateinit var topicDropdown: AutoCompleteTextView

    lateinit var subtopicLayout: TextInputLayout
    lateinit var subtopicDropdown: AutoCompleteTextView

    lateinit var priorityLayout: TextInputLayout
    lateinit var priorityDropdown: AutoCompleteTextView

    lateinit var messageLayout: TextInputLayout
    lateinit var messageEditText: TextInputEditText

    lateinit var sendButton: MaterialButton

    // The fields under the names that ContactSupportStateHandler shows their states on, in sendForm's order.
    val lastNameContainer get() = subjectLayout
    /**
     * This name resolves to the phone layout, and lastNameContainer to the subject layout, so a
     * state shown under one of these names lands on those fields.
     */
    val firstNameContainer get() = phoneLayout
    val emailContainer get() = emailLayout
    val userTypeContainer get() = topicLayout
    val airportContainer get() = subtopicLayout
    val requestTypeContainer get() = priorityLayout
    val messageContainer get() = messageLayout

    lateinit var viewModelFactory: ViewModelFactory

    companion object {
        const val INITIAL_FLAG = 0
    }

    override fun getLayoutRes() = R.layout.fragment_contact_support_default

    override fun getTitleRes(): Int? = R.string.profile_action_contact

    override fun inject(appComponent: AppComponent) {
        val component = SavedStateReader(appComponent)
        sendScreenTrackingUseCase = LocationSourceFactory.lazy(component.sendScreenTrackingUseCaseProvider)
        viewModelFactory = component.viewModelFactory()
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(FormViewModel::class.java)
    }

    override fun onViewReady(view: View) {

        modeToggleGroup = view.findViewById<MaterialButtonToggleGroup>(R.id.modeToggleGroup)

        subjectLayout = view.findViewById<TextInputLayout>(R.id.subjectLayout)
        subjectEditText = view.findViewById<TextInputEditText>(R.id.subjectEditText)
        // Clears a shown error as soon as the text changes. Only the subject and email fields do
        // this; the other fields keep an error until a new state replaces it.
        subjectEditText.doAfterTextChanged {
            subjectLayout.error = null
        }

        emailLayout = view.findViewById<TextInputLayout>(R.id.emailLayout)
        emailEditText = view.findViewById<TextInputEditText>(R.id.emailEditText)
        emailEditText.doAfterTextChanged {
            emailLayout.error = null
        }

        phoneLayout = view.findViewById<TextInputLayout>(R.id.phoneLayout)
        phoneEditText = view.findViewById<TextInputEditText>(R.id.phoneEditText)
        // Prefills only when focus arrives and the field is empty. For example, if the user
        // deletes "+33" and leaves the field, it stays empty until the next focus puts "+33" back.
        phoneEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && phoneEditText.text.isNullOrEmpty()) {
                phoneEditText.setText("+33")
                // Moves the cursor after the prefix, so typing "612" gives "+33612" rather than
                // "612+33".
                phoneEditText.text?.let { phoneEditText.setSelection(it.length) }
            }
        }

        topicLayout = view.findViewById<TextInputLayout>(R.id.topicLayout)
        topicDropdown = view.findViewById<AutoCompleteTextView>(R.id.topicDropdown)
        topicDropdown.setupDropdown(
            requireContext(),
            R.array.contact_menu_topic,
            -1,
            null
        )

        subtopicLayout = view.findViewById<TextInputLayout>(R.id.subtopicLayout)
        subtopicDropdown = view.findViewById<AutoCompleteTextView>(R.id.subtopicDropdown)
        subtopicDropdown.setupDropdown(
            requireContext(),
            R.array.contact_menu_subtopic,
            -1,
            null
        )

        priorityLayout = view.findViewById<TextInputLayout>(2114322978)
        // The priority dropdown is bound to the objectDropdown view and filled from
        // contact_menu_object.
        priorityDropdown = view.findViewById<AutoCompleteTextView>(R.id.objectDropdown)
        priorityDropdown.setupDropdown(
            requireContext(),
            R.array.contact_menu_object,
            -1,
            null
        )

        messageLayout = view.findViewById<TextInputLayout>(R.id.messageLayout)
        // The counter's limit matches the LengthFilter below. The filter drops input past 2000
        // characters, including the overflow of pasted text, so the counter cannot go past
        // 2000/2000.
        messageLayout.counterMaxLength = 2000

        messageEditText = view.findViewById<TextInputEditText>(R.id.messageEditText)
        messageEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2000))
        messageEditText.setOnFocusChangeListener { _, hasFocus ->
            messageLayout.isCounterEnabled = hasFocus
        }
        // Lets the multi-line message field scroll inside the scrolling form
        messageEditText.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Once the finger lifts, the parent may intercept touches again, so later drags
            // outside this field scroll the whole form.
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false leaves the touch to the EditText itself, so cursor placement and its
            // own scrolling still work.
            false
        }

        sendButton = view.findViewById<MaterialButton>(R.id.sendButton)
        sendButton.setOnClickListener {
            // Null texts become "", so sendForm always receives eight strings. No validation
            // happens here; errors come back through the observed states.
            viewModel.sendForm(
                requireContext(),
                modeToggleGroup.checkedButtonId,
                subjectEditText.text?.toString().orEmpty(),
                emailEditText.text?.toString().orEmpty(),
                phoneEditText.text?.toString().orEmpty(),
                topicDropdown.text?.toString().orEmpty(),
                subtopicDropdown.text?.toString().orEmpty(),
                priorityDropdown.text?.toString().orEmpty(),
                messageEditText.text?.toString().orEmpty()
            )
        }

        // The nullable lookup skips layouts without this button. Going through
        // onBackPressedDispatcher lets any registered back callback run before the default back
        // behaviour.
        view.findViewById<Button>(R.id.returnBackButton)?.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun initViews() {

        // Observing with viewLifecycleOwner removes the observers when the view is destroyed, so a
        // recreated view does not get duplicate handlers.
        viewModel.events.observe(viewLifecycleOwner) {
            ContactSupportStateHandler(this, 0)(it)
        }

        viewModel.loadingStatus.observe(viewLifecycleOwner) {
            ContactSupportStateHandler(this, 1)(it)
        }

        viewModel.serviceMenuState.observe(viewLifecycleOwner) {
            ContactSupportStateHandler(this, 2)(it)
        }

        viewModel.formIdState.observe(viewLifecycleOwner) {
            ContactSupportStateHandler(this, 3)(it)
        }

        viewModel.connectionState.observe(viewLifecycleOwner) {
            ContactSupportStateHandler(this, 4)(it)
        }

        viewModel.sendResultState.observe(viewLifecycleOwner) {
            ContactSupportStateHandler(this, 5)(it)
        }

        viewModel.uploadProgressState.observe(viewLifecycleOwner) {
            ContactSupportStateHandler(this, 6)(it)
        }

        viewModel.formSender.observe(viewLifecycleOwner) {
        }

        viewModel.messageState.observe(viewLifecycleOwner) {
            ContactSupportStateHandler(this, 7)(it)
        }
    }

    override fun getHeader(): AdapterState = DefaultLayoutConfig(1)

}
