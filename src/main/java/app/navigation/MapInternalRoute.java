/*
 * Route that opens the map activity by class name under MAP_INTERNAL. Each of the seven
 * constructor arguments becomes a query parameter of the same name, in the order given. No mask is
 * applied, so a null argument stays in the list as a parameter with a null value. poiId is typed
 * LONG and the other six STRING.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;

public final class MapInternalRoute extends ActivityDestination {

    public MapInternalRoute(
            Long poiId,
            String poiStart,
            String poiEnd,
            String airport,
            String terminal,
            String mapName,
            String zoomOn
    ) {
        super(
                LinkRouteRegistry.MAP_INTERNAL.route,
                CollectionsKt.listOf(new QueryParam[]{
                        new QueryParam("poiId", poiId, ArgumentType.LONG),
                        new QueryParam("poiStart", poiStart, ArgumentType.STRING),
                        new QueryParam("poiEnd", poiEnd, ArgumentType.STRING),
                        new QueryParam("airport", airport, ArgumentType.STRING),
                        new QueryParam("terminal", terminal, ArgumentType.STRING),
                        new QueryParam("mapName", mapName, ArgumentType.STRING),
                        new QueryParam("zoomOn", zoomOn, ArgumentType.STRING)
                }),
                "fr.pritadex.myairport.app_map.ui.MapActivity"
        );
    }
}
