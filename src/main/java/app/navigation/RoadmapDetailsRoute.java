/*
 * Route that opens the roadmap details activity with two string parameters, roadmapId and
 * compositeKey. The 1 bit of mask nulls roadmapId and the 2 bit nulls compositeKey. For example,
 * mask 2 keeps only roadmapId, and mask 3 sends both as null.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;

public final class RoadmapDetailsRoute extends ActivityDestination {
    public RoadmapDetailsRoute(String roadmapId, String compositeKey, int mask) {
        super(
                LinkRouteRegistry.ROADMAP.route,
                CollectionsKt.listOf(new QueryParam[]{
                        new QueryParam("roadmapId", (mask & 1) != 0 ? null : roadmapId, ArgumentType.STRING),
                        new QueryParam("compositeKey", (mask & 2) != 0 ? null : compositeKey, ArgumentType.STRING)
                }),
                "fr.pritadex.myairport.app_main.roadmap.ui.RoadmapDetailsActivity"
        );
    }
}
