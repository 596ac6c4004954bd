/*
 * Starts a roadmap load by running RoadmapLoadLambda on Dispatchers.IO with the same context, view
 * model, model and fetch policy, passing the IO scope along and suspending until that load
 * returns.
 */
package app.roadmap.viewmodel

import android.content.Context
import app.auth.FetchPolicy
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoadmapLaunchLambda(
    private val context: Context,
    private val viewModel: RoadmapViewModel,
    private val model: RoadmapModel,
    private val request: FetchPolicy,
) : DomainLambda() {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            RoadmapLoadLambda(context, viewModel, model, request).invoke(this)
        }
    }
}
