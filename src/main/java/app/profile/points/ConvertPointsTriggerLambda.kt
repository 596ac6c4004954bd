/*
 * Fetches the conversion point status on a background dispatcher and hands the outcome to
 * awaitOutcome. On success it switches to the main thread, publishes the status to the parent view
 * model, and then either closes the screen with an error or moves the parent to the conversion
 * step. On failure the error goes through processWithRetryDefault into the parent's error live
 * data, with the parent's prepared messages.
 */
package app.profile.points

import app.mapper.DomainMapper.Companion.awaitOutcome
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import fr.pritadex.myairport.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConvertPointsTriggerLambda(private val parent: AccorConversionViewModel, private val userId: String) {


    suspend fun execute() {

        withContext(Dispatchers.Default) {

            val response = parent.getAccorHotelConversionPointStatusUseCase.execute()

            response.awaitOutcome(

                onSuccess = { data ->

                    withContext(Dispatchers.Main) {

                        // The status is published before the check, so the screen receives it even
                        // when conversion is refused.
                        parent.conversionStatusState.value = data

                        // Conversion needs at least one full step of burnable points.
                        if (data.maxBurnablePoints == 0 || data.maxBurnablePoints < data.pointsStep) {

                            // With maxBurnablePoints 500 and pointsStep 1000, the check holds and
                            // the screen closes; with 2000 and 1000, conversion proceeds.
                            parent.errorLiveData.value = CloseScreenEvent(R.string.points_conversion_screen_convert_error_detail)

                        } else {

                            parent.conversionPoints = userId
                            parent.conversionStepEvent.value = ConversionStatus.CONVERSION
                            // The earlier error is cleared only after the step event is set.
                            parent.errorLiveData.value = ClearErrorEvent(null)
                        }


                    }

                },
                onFailure = { it ->
                    it.processWithRetryDefault(parent.errorLiveData, parent.buildErrorMessages())
                }
            )


        }

    }
}
