/*
 * Supplies one of two dependencies for the component. Mode 0 returns a RoadmapWidgetDataFactory,
 * and any other mode returns a CoroutineScope built from T_2.a plus the component's job.
 */
package app.widget.roadmaps

import I9.T_2
import app.widget.RoadmapWidgetFactory
import kotlinx.coroutines.CoroutineScope

class ProviderDependencyLambda(private val component: RoadmapWidgetFactory, private val mode: Int): () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            0 -> RoadmapWidgetDataFactory(component)
            else -> {
                // Every variant yields component.job. Tying the scope to that job means cancelling
                // the job also cancels all work started in this scope.
                val job = when (component.variant) {
                    0 -> component.job
                    else -> component.job
                }
                // scope for the widget's background work
                CoroutineScope(T_2.a + job)
            }
        }
    }
}
