/*
 * Handles clicks on the logged-in contact-support screen, with eventType choosing the action: 0
 * starts a loading coroutine, 1 opens a file chooser for an attachment, 2 checks the message and
 * submits it with a request type, and any other value dials a fixed number. Each branch needs the
 * fragment's context or activity and does nothing without it. Work that runs in the background is
 * announced by posting a LoadingEvent first, then launched in the view model's scope with an
 * ErrorHandler that reports to the same holder.
 */
package app.contact

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import account.profile.AttachmentPicker
import app.coroutines.viewModelScope
import app.event.LoadingEvent
import app.form.LaunchSubmitLambda
import app.form.StartLoadingCoroutine
import app.mapper.IntentHelper
import app.mapper.launchWithContext
import app.startup2.ErrorHandler
import app.text.StringUtils
import app.validation.ValidationState
import fr.pritadex.myairport.R
import fr.pritadex.myairport.app_main.profile.support.ui.ContactSupportLoggedFragment

class ContactSupportLoggedClickListener(private val fragment: ContactSupportLoggedFragment, private val eventType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (eventType) {
            0 -> {
                val context = fragment.getContext()
                if (context != null) {
                    val viewModel = fragment.getViewModel()
                    // This branch reports through getStatus, while the submit branch uses
                    // getEvents.
                    viewModel.getStatus().setValue(LoadingEvent())
                    viewModelScope(viewModel).launchWithContext(ErrorHandler(viewModel.getStatus()), StartLoadingCoroutine(viewModel, context))
                }
            }
            1 -> {
                val activity = fragment.getActivity()
                if (activity != null) {
                    val vm = fragment.getViewModel()
                    // at most two attachments can be picked
                    val pickedCount = vm.getPickedFiles().value?.size
                    // A null picked-files value also blocks picking, in the same way a count of
                    // two or more does.
                    if (pickedCount != null && pickedCount < 2) {
                        val picker = AttachmentPicker(activity, vm)
                        // Declared before registering so the result callback can unregister its
                        // own launcher.
                        var fileChooser: ActivityResultLauncher<Intent>? = null
                        // Registers a new launcher under a fixed key on each click. The callback
                        // hands the returned data to AttachmentPicker and then unregisters, which
                        // frees the key for the next click.
                        fileChooser = activity.getActivityResultRegistry().register("selectFileResultKey", ActivityResultContracts.StartActivityForResult()) {
                            picker.processFileSelection(it.getData())
                            fileChooser?.unregister()
                        }

                        val intent = Intent("android.intent.action.GET_CONTENT")
                        intent.setType("*/*")
                        intent.addCategory("android.intent.category.OPENABLE")
                        // If no app can handle GET_CONTENT, or launching throws, the launcher is
                        // unregistered at once, because its callback would never run to do it.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            try {
                                fileChooser?.launch(Intent.createChooser(intent, activity.getString(R.string.select_file)), null)
                            } catch (e: Exception) {
                                fileChooser?.unregister()
                            }
                        } else {
                            fileChooser?.unregister()
                        }
                    }
                }
            }
            2 -> {
                val activity = fragment.getActivity()
                if (activity != null) {
                    val viewModel = fragment.getViewModel()
                    // Finds the dropdown position whose item text equals the field's current text;
                    // the result is -1 when nothing matches.
                    var selection: Int = fragment.requestTypeEditText.let { field -> (0 until field.adapter.count).indexOfFirst { field.adapter.getItem(it).toString() == field.text.toString() } }
                    val phoneDraftStr: CharSequence? = fragment.messageEditText.text
                    if (phoneDraftStr != null && !StringUtils.isBlank(phoneDraftStr)) {
                        viewModel.getMessageState().setValue(ValidationState.VALID)
                        // An unmatched selection falls back to position 0.
                        if (selection < 0) {
                            selection = 0
                        }

                        // the dropdown order differs from the request type ids
                        val requestType = when (selection) {
                            // Positions 4, 5 and 6 become types 6, 4 and 5, so position 5 sends
                            // type 4; positions 0 to 3 and any higher value pass through
                            // unchanged.
                            4 -> 6
                            5 -> 4
                            6 -> 5
                            else -> selection
                        }

                        // Caps the message at 2000 characters, so a 3000-character text sends
                        // indices 0 to 1999.
                        var length = phoneDraftStr.length
                        if (length > 2000) {
                            length = 2000
                        }

                        val message = phoneDraftStr.subSequence(0, length).toString()
                        viewModel.getEvents().setValue(LoadingEvent())
                        val scope = viewModelScope(viewModel)
                        val handler = ErrorHandler(viewModel.getEvents())
                        // The submission receives the activity, the mapped request type and the
                        // capped message.
                        val submit: LaunchSubmitLambda = LaunchSubmitLambda(viewModel, activity, requestType, message)
                        scope.launchWithContext(handler, submit)
                    } else {
                        // A blank message shows REQUIRED and launches nothing.
                        viewModel.getMessageState().setValue(ValidationState.REQUIRED)
                    }
                }
            }
            else -> {
                val activity = fragment.getActivity()
                if (activity != null) {
                    fragment.getViewModel()
                    IntentHelper.callPhoneNumber(activity, "5550100")
                }
            }
        }
    }

}
