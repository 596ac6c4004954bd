/*
 * Collects terminal-lookup results and stores the matching terminal model in a shared Ref that
 * other code reads later. Every emission overwrites the Ref, so the last result wins and an error
 * or empty result after a success clears it to null.
 */
package app.booking.parking

import app.auth.EmptyResult
import app.common.AppUtils.Companion.toBookingTerminalModel
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success

import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminals

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

internal class TerminalLookupCollector(
    private val terminalModel: Ref.ObjectRef<BookingTerminalModel?>,
    private val terminalCode: String
) : FlowCollector<Result2<BookingTerminals>>
{
    override suspend fun emit(value: Result2<BookingTerminals>)
    {
        when (value)
        {
            is ErrorSignal -> null
            is EmptyResult -> null
            is Success ->
            {
                // The code is searched in cdgTerminals first; orlyTerminals is used only when that
                // list is null or has no match.
                val bookingTerminal = value.data.cdgTerminals
                    ?.find { t -> t.code == terminalCode }
                    ?: value.data.orlyTerminals?.find { t -> t.code == terminalCode }
                // A code found in neither list leaves the Ref null.
                bookingTerminal?.toBookingTerminalModel()
            }
        }.also { terminalModel.element = it }
    }

}
