/*
 * Runs showPermissionDialogLambda with the stored context and view model on Dispatchers.Default,
 * suspending the calling coroutine until that call returns.
 */
package app.roadmap.viewmodel

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContextInitLambda(private val context: Context, private val model: RoadmapViewModel) : DomainLambda() {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        withContext(Dispatchers.Default) {
            showPermissionDialogLambda(context, model);
        };
        return
    }
}
