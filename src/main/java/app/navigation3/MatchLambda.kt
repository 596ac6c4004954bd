/*
 * For kinds 0, 1 and 3, it tests whether a string, a pair's first item or a roadmap entity's id
 * equals value; any other kind returns value followed by the input string.
 */
package app.navigation3

import fr.pritadex.myairport.framework.roadmap.cache.model.RoadmapEntity

class MatchLambda(@JvmField val value: String, @JvmField val kind: Int) : (Any?) -> Any {

    override fun invoke(input: Any?): Any {
        return when (kind) {
            0 -> (input as String?) == value
            1 -> (input as Pair<*, *>).first == value
            3 -> (input as RoadmapEntity).id == value
            else -> value + (input as String)
        }
    }
}
