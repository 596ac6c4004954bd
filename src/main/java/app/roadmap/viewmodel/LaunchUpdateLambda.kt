/*
 * Starts the roadmap launch work in its own coroutine on the view model's scope, with errorHandler
 * receiving its failures.
 */
package app.roadmap.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.auth.FetchPolicy
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import kotlinx.coroutines.launch

class LaunchUpdateLambda(private val context: Context, private val repository: RoadmapViewModel, private val model: RoadmapModel, private val request: FetchPolicy) {
    suspend operator fun invoke() {
        // Returns once the coroutine is launched, without waiting for the work to finish.
        repository.viewModelScope.launch(repository.errorHandler) {
            RoadmapLaunchLambda(context, repository, model, request).invoke(this)
        }
    }
}
