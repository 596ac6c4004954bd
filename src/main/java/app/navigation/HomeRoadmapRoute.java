/*
 * Graph route to the home graph's home destination with two string parameters. The 1 bit of mask
 * replaces roadmapAccessId with null: mask 1 drops it and mask 0 keeps it.
 * roadmapCreationCompositeKey is always null, and mask 16 keeps the list.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;

public final class HomeRoadmapRoute extends NavigationRoute2 {
    public HomeRoadmapRoute(String roadmapAccessId, int mask) {
        super(
                LinkRouteRegistry.HOME.route,
                CollectionsKt.listOf(new QueryParam[]{
                        new QueryParam("roadmapAccessId", (mask & 1) != 0 ? null : roadmapAccessId, ArgumentType.STRING),
                        new QueryParam("roadmapCreationCompositeKey", null, ArgumentType.STRING)
                }),
                "home_navigation",
                "home_navigation_home",
                16
        );
    }
}
