/*
 * Applies a chosen language. It marks the shared screen state as loading, has the view model's
 * preloader apply the language off the main thread, then returns to the main thread to act on the
 * result. An error signal closes the screen. A Success holding false restarts the app at a home
 * roadmap link, while true first tries to start the main activity directly in a fresh task.
 */
package app.language2

import android.app.Activity
import android.content.Intent
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import displaymode.CloseScreenEvent
import displaymode.LoadingEvent
import app.languagelist.LanguageItem
import app.mapper.IntentHelper
import app.mapper.languageOf
import app.navigation.HomeRoadmapRoute
import app.navigation.NavigationUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplyLanguageLauncher(
    private val viewModel: LanguageViewModel,
    private val activity: Activity,
    private val selectedLanguage: LanguageItem,
) {

    /**
     * Call this from the main thread, because the loading event is set with LiveData's setValue
     * before any dispatcher switch.
     */
    suspend fun launch() {
        viewModel.getLanguages().value = LoadingEvent()
        withContext(Dispatchers.Default) {
            // The type of the preloader's result alone picks the branch below, so any other result
            // type ends the call with no effect.
            val language = languageOf(selectedLanguage.language)
            val apply = viewModel.handleLanguageUpdateUseCase.preloadHome(activity, language)

            // restart app if language set successful
            if (apply is ErrorSignal) {
                withContext(Dispatchers.Main) {
                    viewModel.getLanguages().value = CloseScreenEvent()
                }
            } else {
                if (apply is EmptyResult) {

                } else if (apply is Success) {
                    withContext(Dispatchers.Main) {
                        // Success data must be a Boolean here, or the cast throws.
                        val result = apply.data as Boolean
                        if (result == false) {
                            IntentHelper.restartApp(
                                context = activity,
                                data = NavigationUtils2.buildUri(
                                    link = HomeRoadmapRoute(null, 1),
                                    context = activity,
                                ),
                            )
                        } else {
                            var launched = false
                            try {
                                // Targets the main activity by a hard-coded class name;
                                // resolveActivity returns null if no such component exists, which
                                // leaves launched false.
                                val intent = Intent()
                                    .setClassName(
                                        activity,
                                        "fr.pritadex.myairport.app_main.common.ui.MainActivity",
                                    )
                                if (intent.resolveActivity(activity.packageManager) != null) {
                                    // CLEAR_TASK together with NEW_TASK clears the existing task,
                                    // so the main activity becomes its only root.
                                    intent.setFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                                    activity.startActivity(intent)
                                    launched = true
                                }
                            } catch (e: Exception) {
                                // ignore and fall back
                            }
                            // Runs when resolution failed or startActivity threw, and restarts the
                            // app exactly as in the false case.
                            if (!launched) {
                                IntentHelper.restartApp(
                                    context = activity,
                                    data = NavigationUtils2.buildUri(
                                        link = HomeRoadmapRoute(null, 1),
                                        context = activity,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
