/*
 * Records in a shared reference the id of the roadmap whose flight composite key equals the given
 * key.
 */
package app.roadmap

import app.auth.Result2
import app.auth.Success
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class RoadmapIdFinder(
    private val flightId: Ref.ObjectRef<String?>,
    private val compositeKey: String
) : FlowCollector<Result2<List<Roadmap>>> {
    override suspend fun emit(value: Result2<List<Roadmap>>) {
        val result = value
        // On Success, the first match's id is stored. Any other result, or no match, sets it to
        // null.
        flightId.element = when (result) {
            is Success<*> -> (result.data as Iterable<Roadmap>).find { it.flight.compositeKey == compositeKey }?.id
            else -> null
        }
    }
}
