/*
 * Composable map route whose content is the REFRESH_FLOW launcher, with the same seven keys as
 * MapInternalRoute.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;

public final class MapRoute extends ComposableDestination {

    public MapRoute(Long poiId,
                    String poiStart,
                    String poiEnd,
                    String terminal,
                    int mask) {
        // Each set bit of mask nulls one argument: 1 poiId, 2 poiStart, 4 poiEnd, 16 terminal. For
        // example, mask 6 keeps only poiId and terminal. The 8 bit is not read, and airport,
        // mapName and zoomOn are always null.
        super(
                LinkRouteRegistry.MAP.route,
                CollectionsKt.listOf(new QueryParam[]{
                        new QueryParam("poiId", (mask & 1) != 0 ? null : poiId, ArgumentType.LONG),
                        new QueryParam("poiStart", (mask & 2) != 0 ? null : poiStart, ArgumentType.STRING),
                        new QueryParam("poiEnd", (mask & 4) != 0 ? null : poiEnd, ArgumentType.STRING),
                        new QueryParam("airport", null, ArgumentType.STRING),
                        new QueryParam("terminal", (mask & 16) != 0 ? null : terminal, ArgumentType.STRING),
                        new QueryParam("mapName", null, ArgumentType.STRING),
                        new QueryParam("zoomOn", null, ArgumentType.STRING)
                }),
                DeepLinkLauncher.REFRESH_FLOW
        );
    }
}
