/*
 * Receives fragment results for three owners, chosen by kind. Kind 0 treats owner as
 * OrdersCurrentFragment and argument as the selected BookingOrderLine, and kind 1 does the same
 * for OrdersHistoryFragment. Any other kind treats owner as a RoadmapViewModel and argument as the
 * hosting FragmentActivity. Each branch acts only on its own request key and reads the chosen
 * option enum from the bundle, through BundleExtras above API level 33 and getSerializable
 * otherwise. Order actions run through DomainMapper.launchWithContext in the view model's scope
 * with an ErrorHandler built on a view model LiveData; roadmap options build a calendar insert
 * intent or a share chooser, or launch a delete block.
 */
package app.list.holder

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import app.booking.orders.InvoiceDownloadStartCoroutine
import app.booking.orders.removeOrderLineCoroutine
import app.booking.orders.startInvoiceDownloadCoroutine
import app.booking.ui.BundleExtras
import app.mapper.DomainMapper
import app.roadmap.callbacks.RoadmapOptionsMode
import app.roadmap.viewmodel.startRoadmapFetchLambda
import app.roadmap.viewmodel.RoadmapViewModel
import app.startup2.ErrorHandler
import app.ui.DialogHelper
import app.util2.DateTimeUtils
import calendar.CalendarEvent
import app.cache.mapping.ButtonStyler
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine
import androidx.lifecycle.viewModelScope

/**
 * kind, owner and argument must agree. The casts run before the request key is checked, so a
 * mismatched owner or argument throws ClassCastException on the first result of any key.
 */
class FragmentResultHandler(val kind: Int, val owner: Any, val argument: Any) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            0 -> {
                val fragment = owner as OrdersCurrentFragment
                val line = argument as BookingOrderLine
                // Results under any other request key are ignored.
                when (requestKey) {
                    "key_shopping_order_selected_option" -> {
                        // On API level 34 and above the option comes from BundleExtras. Older
                        // levels use getSerializable with a safe cast, so a missing or foreign
                        // value becomes null and matches no branch.
                        val shoppingOrderOption = if (Build.VERSION.SDK_INT > 33) {
                            BundleExtras.getShoppingOrderSelectedOption(bundle) as ShoppingOrderOption?
                        } else {
                            bundle.getSerializable("shopping_order_selected_option") as? ShoppingOrderOption
                        }
                        when (shoppingOrderOption) {
                            ShoppingOrderOption.DOWNLOAD -> {
                                // If the fragment has no context, the chosen option does nothing.
                                val context = fragment.context ?: return
                                // Download errors go to an ErrorHandler on downloadLiveData, while
                                // removal below uses eventLiveData.
                                DomainMapper.launchWithContext(
                                    context = fragment.viewModel.viewModelScope,
                                    errorHandler = ErrorHandler(fragment.viewModel.downloadLiveData),
                                    block = { startInvoiceDownloadCoroutine(
                                        context,
                                        fragment.viewModel,
                                        line
                                    ) }
                                )
                            }

                            ShoppingOrderOption.REMOVE -> {
                                val context = fragment.context ?: return
                                // Removal is launched only from the dialog's trailing lambda, so
                                // nothing starts until the dialog invokes it.
                                DialogHelper.showMessageDialog(
                                    context,
                                    2131821434,
                                    2131821981
                                ) {
                                    DomainMapper.launchWithContext(
                                        context = fragment.viewModel.viewModelScope,
                                        errorHandler = ErrorHandler(fragment.viewModel.eventLiveData),
                                        block = { removeOrderLineCoroutine(
                                            context,
                                            fragment.viewModel,
                                            line
                                        ) }
                                    )
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }

            // The history screen acts only on DOWNLOAD; any other option, including REMOVE, is
            // ignored.
            1 -> {
                val fragment = owner as OrdersHistoryFragment
                val line = argument as BookingOrderLine
                when (requestKey) {
                    "key_shopping_order_selected_option" -> {
                        // The option is decoded the same way as in the current-orders branch.
                        val shoppingOrderOption = if (Build.VERSION.SDK_INT > 33) {
                            BundleExtras.getShoppingOrderSelectedOption(bundle) as ShoppingOrderOption?
                        } else {
                            bundle.getSerializable("shopping_order_selected_option") as? ShoppingOrderOption
                        }
                        when (shoppingOrderOption) {
                            ShoppingOrderOption.DOWNLOAD -> {
                                val context = fragment.context ?: return
                                // The block constructs InvoiceDownloadStartCoroutine and then
                                // invokes it, so the download runs inside the launched coroutine
                                // under the ErrorHandler built on invoiceStatus.
                                DomainMapper.launchWithContext(
                                    context = fragment.viewModel.viewModelScope,
                                    errorHandler = ErrorHandler(fragment.viewModel.invoiceStatus),
                                    block = { InvoiceDownloadStartCoroutine(
                                        fragment.viewModel,
                                        context,
                                        line
                                    )() }
                                )
                            }

                            else -> {}
                        }
                    }
                }
            }

            else -> {
                // Here owner is the view model and argument is the activity, which is used for
                // strings, time formatting and starting intents.
                val viewModel = owner as RoadmapViewModel
                val activity = argument as FragmentActivity
                when (requestKey) {
                    "key_home_roadmap_options" -> {
                        val roadmapOptionsMode: RoadmapOptionsMode? = if (Build.VERSION.SDK_INT > 33) {
                            BundleExtras.getRoadmapOptionsMode(bundle) as RoadmapOptionsMode?
                        } else {
                            bundle.getSerializable("roadmap_options_mode") as? RoadmapOptionsMode
                        }
                        // A null option does nothing, and neither does an empty
                        // roadmapModelLiveData.
                        if (roadmapOptionsMode != null) {
                            val model = viewModel.roadmapModelLiveData.value as RoadmapModel? ?: return
                            // The fields are copied into locals once, so every option branch works
                            // from the same snapshot of the model.
                            val isArrival = model.isArrival
                            val departureAirportName = model.departureAirportName
                            val arrivalAirportName = model.arrivalAirportName
                            val terminalLongName = model.terminalLongName
                            val isDepartureTimeAvailable = model.isDepartureTimeAvailable
                            val departureDateTime = model.departureDateTime
                            val isArrivalTimeAvailable = model.isArrivalTimeAvailable
                            val arrivalDateTime = model.arrivalDateTime
                            val airlineName = model.airlineName
                            when (roadmapOptionsMode) {
                                RoadmapOptionsMode.ADD_TO_CALENDAR -> {
                                    // The title always uses the arrival airport name, with an
                                    // empty string passed when it is null. Only the blank check
                                    // further down can reject the title.
                                    var eventTitle: String? = activity.getString(
                                        2131821504,
                                        arrivalAirportName ?: ""
                                    )
                                    var flightDetails: String? = null
                                    if (arrivalAirportName != null) {
                                        flightDetails = activity.getString(
                                            2131821496,
                                            arrivalAirportName
                                        )
                                    }
                                    var flightNumber: String? = null
                                    if (airlineName != null) {
                                        flightNumber = activity.getString(
                                            2131821495,
                                            airlineName
                                        )
                                    }
                                    var departureTime: String? = null
                                    // The == true comparison treats a null flag as unavailable. An
                                    // available time with a null date-time still formats the
                                    // string, passing a null argument.
                                    if (isDepartureTimeAvailable == true) {
                                        departureTime = activity.getString(
                                            2131821500,
                                            departureDateTime?.let { ButtonStyler.formatTime(it, activity) }
                                        )
                                    }
                                    var arrivalTime: String? = null
                                    if (isArrivalTimeAvailable == true) {
                                        arrivalTime = activity.getString(
                                            2131821499,
                                            arrivalDateTime?.let { ButtonStyler.formatTime(it, activity) }
                                        )
                                    }
                                    var fromDetails: String?
                                    var toDetails: String?
                                    var actualEventTitle: String?
                                    if (isArrival != true) {
                                        var actualActualEventTitle: String? = null
                                        // && binds tighter than ||, so the line is built when
                                        // either the departure name or the terminal name is
                                        // non-blank; for example, a null departure name with
                                        // terminal "T1" still produces it.
                                        if (departureAirportName != null && !departureAirportName.isBlank() || terminalLongName != null && !terminalLongName.isBlank()) {
                                            actualActualEventTitle = activity.getString(
                                                2131821497,
                                                departureAirportName,
                                                terminalLongName
                                            )
                                        }
                                        actualEventTitle = actualActualEventTitle
                                        val descArrPart =
                                            if (arrivalAirportName != null && !arrivalAirportName.isBlank()) activity.getString(
                                                2131821502,
                                                arrivalAirportName
                                            ) else null
                                        toDetails = descArrPart
                                        fromDetails = activity.getString(
                                            2131821494,
                                            departureAirportName,
                                            terminalLongName
                                        )
                                    } else {
                                        // In the arrival layout the departure airport forms the
                                        // notes line, while the arrival airport and the terminal
                                        // form toDetails.
                                        var actualActualEventTitle: String? = null
                                        if (departureAirportName != null && !departureAirportName.isBlank()) {
                                            actualActualEventTitle = activity.getString(
                                                2131821498, departureAirportName
                                            )
                                        }
                                        actualEventTitle = actualActualEventTitle
                                        // The same precedence applies: either a non-blank arrival
                                        // name or a non-blank terminal name is enough to build
                                        // toDetails.
                                        toDetails = if (arrivalAirportName != null && !arrivalAirportName.isBlank() ||
                                            terminalLongName != null && !terminalLongName.isBlank()
                                        ) {
                                            activity.getString(
                                                2131821501,
                                                arrivalAirportName,
                                                terminalLongName
                                            )
                                        } else null
                                        // fromDetails is always formatted in both layouts and
                                        // becomes the event location.
                                        fromDetails = activity.getString(
                                            2131821503,
                                            departureAirportName
                                        )
                                    }
                                    // Notes are built in a fixed order: flight details, flight
                                    // number, departure time, the layout's airport line, arrival
                                    // time, then toDetails. Null or blank parts are skipped, and
                                    // every part but toDetails ends with a newline. With only
                                    // flight number "X" and toDetails "Y", the notes read "X\nY".
                                    val notesBuilder = StringBuilder()
                                    if (flightDetails != null && !flightDetails.isBlank()) {
                                        notesBuilder.append(flightDetails).append("\n")
                                    }
                                    if (flightNumber != null && !flightNumber.isBlank()) {
                                        notesBuilder.append(flightNumber).append("\n")
                                    }
                                    if (departureTime != null && !departureTime.isBlank()) {
                                        notesBuilder.append(departureTime).append("\n")
                                    }
                                    if (actualEventTitle != null && !actualEventTitle.isBlank()) {
                                        notesBuilder.append(actualEventTitle).append("\n")
                                    }
                                    if (arrivalTime != null && !arrivalTime.isBlank()) {
                                        notesBuilder.append(arrivalTime).append("\n")
                                    }
                                    if (toDetails != null && !toDetails.isBlank()) {
                                        notesBuilder.append(toDetails)
                                    }
                                    val eventDetails = notesBuilder.toString()
                                    // No event is built unless both date-times exist. Epoch
                                    // seconds are multiplied by 1000 because the calendar extras
                                    // take milliseconds, so 90 seconds becomes 90000.
                                    val event = if (departureDateTime != null && arrivalDateTime != null) {
                                        val formatter = DateTimeUtils.ISO_FORMATTER
                                        val millis1 = departureDateTime.toEpochSecond() * 1000L
                                        val millis = arrivalDateTime.toEpochSecond() * 1000L
                                        CalendarEvent(
                                            beginTime = millis1,
                                            endTime = millis,
                                            title = eventTitle,
                                            description = eventDetails,
                                            location = fromDetails
                                        )
                                    } else null
                                    val values = event ?: return
                                    val start = values.beginTime
                                    val end = values.endTime
                                    // This returns only when both bounds are zero; a single zero
                                    // bound still goes through.
                                    if (start == 0L && end == 0L) return
                                    val title = values.title
                                    // A null or blank title stops here, before any intent is
                                    // built.
                                    if (title == null || title.isBlank()) return
                                    // Begin, end, title, busy availability and the not-all-day
                                    // flag are always set; description and location are added
                                    // below only when non-blank.
                                    val intent = Intent(Intent.ACTION_INSERT)
                                        .setData(CalendarContract.Events.CONTENT_URI)
                                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start)
                                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
                                        .putExtra(CalendarContract.Events.TITLE, title)
                                        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                                        .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                                    val description = values.description
                                    if (description != null && !description.isBlank()) {
                                        intent.putExtra(CalendarContract.Events.DESCRIPTION, description)
                                    }
                                    val location = values.location
                                    if (location != null && !location.isBlank()) {
                                        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                                    }
                                    // Starting an intent that no app can handle throws
                                    // ActivityNotFoundException, so the intent is resolved first
                                    // and a toast is shown when no calendar app is found.
                                    if (intent.resolveActivity(activity.packageManager) != null) {
                                        activity.startActivity(intent)
                                    } else {
                                        DomainMapper.showToast(activity, 2131821262)
                                    }
                                }

                                RoadmapOptionsMode.SHARE -> {
                                    val shareLink = model.shareLink
                                    // With no departure date-time the date argument is null when
                                    // the message is formatted.
                                    val departureTime = model.departureDateTime
                                        ?.let { ButtonStyler.formatDate(it, activity, true) }
                                    val message = activity.getString(
                                        2131821562,
                                        *arrayOf(departureAirportName, arrivalAirportName, departureTime)
                                    )
                                    // TextUtils.concat joins the share link directly after the
                                    // message, with no separator.
                                    val text = TextUtils.concat(message, shareLink).toString()
                                    // The plain-text share is shown through a chooser whose title
                                    // comes from a string resource.
                                    val shareIntent = Intent(Intent.ACTION_SEND)
                                        .setType("text/plain")
                                        .putExtra(Intent.EXTRA_TEXT, text)
                                    activity.startActivity(
                                        Intent.createChooser(
                                            shareIntent,
                                            activity.getString(2131821553)
                                        )
                                    )
                                }

                                // Deletion uses the view model's own error handler rather than a
                                // fresh ErrorHandler.
                                RoadmapOptionsMode.DELETE -> {
                                    // The delete block receives the model snapshot taken above and
                                    // the activity, and runs in the view model's scope.
                                    DomainMapper.launchWithContext(
                                        context = viewModel.viewModelScope,
                                        errorHandler = viewModel.errorHandler,
                                        block = { startRoadmapFetchLambda(viewModel, model, activity) }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
