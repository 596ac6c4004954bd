/*
 * Shows the signed-in contact form, which has an attachment-type dropdown, a message field and a
 * list of picked attachments. The attachments card and the add button both call pickAttachments on
 * the shared FormViewModel. Each formSender emission opens a system file chooser, and its result
 * is handed to AttachmentPicker together with that view model. pickedFiles then refills the list
 * and the count. Tapping a listed item calls removeAttachment. Send passes only the dropdown text
 * and the message to sendLoggedForm.
 */
package fr.pritadex.myairport.app_main.profile.support.ui

import androidx.recyclerview.widget.LinearLayoutManager
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.component.SavedStateReader
import app.form.FormViewModel
import di.AppComponent
import app.language3.LanguageAdapter
import account.profile.AttachmentPicker
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.callback.ItemCallback
import dagger.internal.DoubleCheck
import app.sheet.AdapterState
import app.sheet.DefaultLayoutConfig
import app.sheet.ScreenFragment
import app.startup.ViewModelFactory
import app.ui.setupDropdown
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import fr.pritadex.myairport.app_main.R
import dagger.internal.DoubleCheck as LocationSourceFactory

class ContactSupportLoggedFragment() : ScreenFragment() {

    lateinit var viewModel: FormViewModel
    /**
     * Bound to the objectDropdown view and filled from contact_attachment_menu. Its text becomes
     * sendLoggedForm's first argument.
     */
    lateinit var attachmentDropdown: AutoCompleteTextView

    lateinit var messageLayout: TextInputLayout
    lateinit var messageEditText: TextInputEditText

    lateinit var attachmentsLayout: LinearLayout
    lateinit var attachmentCountText: AppCompatTextView
    lateinit var attachmentsHintText: AppCompatTextView
    lateinit var attachmentAdapter: LanguageAdapter

    lateinit var sendButton: MaterialButton

    lateinit var viewModelFactory: ViewModelFactory

    companion object {
        const val INITIAL_FLAG = 0
    }

    override fun getLayoutRes() = R.layout.fragment_contact_support_logged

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

        attachmentsLayout = view.findViewById<LinearLayout>(R.id.attachmentsLayout)

        attachmentDropdown = view.findViewById<AutoCompleteTextView>(R.id.objectDropdown)

        attachmentDropdown.setupDropdown(
            requireContext(),
            R.array.contact_attachment_menu,
            0
        ) {
        }

        messageLayout = view.findViewById<TextInputLayout>(R.id.messageLayout)
        // Uses the same 2000-character limit as the signed-out form: the filter truncates input,
        // and the counter shows only while the field has focus.
        messageLayout.counterMaxLength = 2000

        messageEditText = view.findViewById<TextInputEditText>(R.id.messageEditText)
        messageEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2000))
        messageEditText.setOnFocusChangeListener { _, hasFocus ->
            messageLayout.isCounterEnabled = hasFocus
        }
        // Lets the multi-line message field scroll inside the scrolling form
        messageEditText.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Lifting the finger hands touch interception back to the scrolling parent.
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }

        attachmentCountText = view.findViewById<AppCompatTextView>(R.id.attachmentCountText)
        // The card and the add button trigger the same call; the nullable lookups skip either view
        // if the layout lacks it.
        view.findViewById<MaterialCardView>(R.id.attachmentsContainer)?.setOnClickListener {
            viewModel.pickAttachments()
        }

        attachmentsHintText = view.findViewById<AppCompatTextView>(R.id.attachmentsHintText)

        view.findViewById<Button>(R.id.addAttachmentButton)?.setOnClickListener {
            viewModel.pickAttachments()
        }

        // Items are typed Any. Clicking one passes that same object to removeAttachment, and the
        // list then changes through pickedFiles.
        attachmentAdapter = LanguageAdapter(object : ItemCallback<Any>() { override fun onItemClick(view: View, attachment: Any) {
            viewModel.removeAttachment(attachment)
        } }, 1)
        // The layout must contain attachmentsRecyclerView; the !! makes a missing one throw here.
        val recyclerView = view.findViewById<RecyclerView>(R.id.attachmentsRecyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // With nested scrolling off, the list moves with the outer form instead of taking scroll
        // gestures itself.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = attachmentAdapter

        sendButton = view.findViewById<MaterialButton>(R.id.sendButton)
        sendButton.setOnClickListener {
            // Attachments are not among the arguments; only the dropdown text and the message,
            // with null turned into "", are passed.
            viewModel.sendLoggedForm(
                requireContext(),
                attachmentDropdown.text?.toString().orEmpty(),
                messageEditText.text?.toString().orEmpty()
            )
        }

        view.findViewById<Button>(R.id.returnBackButton)?.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    }

    override fun initViews() {
        viewModel.events.observe(viewLifecycleOwner) {
        }

        viewModel.formSender.observe(viewLifecycleOwner) {
            // The picker's result is read once, then its key is freed for the next pick.
            val activity = requireActivity()
            // Declared as null first so that the result callback can refer to the launcher that
            // register returns after that callback is defined.
            var fileChooser: ActivityResultLauncher<Intent>? = null
            // Registering on the activity's registry under a fixed key works at any lifecycle
            // state, unlike registerForActivityResult, which must run before the fragment starts.
            fileChooser = activity.activityResultRegistry.register("selectFileResultKey", ActivityResultContracts.StartActivityForResult()) {
                // it.data is the Intent the chooser returned, and it is null when nothing was
                // picked.
                AttachmentPicker(activity, viewModel).processFileSelection(it.data)
                fileChooser?.unregister()
            }
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
            fileChooser.launch(Intent.createChooser(intent, getString(fr.pritadex.myairport.R.string.select_file)))
        }

        viewModel.status.observe(viewLifecycleOwner) {
        }

        viewModel.pickedFiles.observe(viewLifecycleOwner) {
            // Each emission replaces the whole adapter list. The count shows the list size over 2;
            // for example, one picked file gives "1/2".
            attachmentAdapter.submitItems(it, true)
            attachmentCountText.text = "${it.size}/2"
        }
    }

    override fun getHeader(): AdapterState = DefaultLayoutConfig(1)
}
