/*
 * Map route that implements NavigableDestination and ActionLink directly instead of extending a
 * base class. Its name comes from NavigationRoute.MAP rather than LinkRouteRegistry. The
 * constructor declares seven typed parameters with null values and sets the content to the
 * STARTUP_FLOW launcher, and the getters only return these fields.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class MapHomeRoute implements NavigableDestination, ActionLink {
    public final String name;

    public final List params;

    public final Function2 content;

    public MapHomeRoute() {
        super();
        name = NavigationRoute.MAP.route;

        List<QueryParam> queryParams = new ArrayList<>();
        queryParams.add(new QueryParam("poiId", null, ArgumentType.LONG));
        queryParams.add(new QueryParam("poiStart", null, ArgumentType.STRING));
        queryParams.add(new QueryParam("poiEnd", null, ArgumentType.STRING));
        queryParams.add(new QueryParam("airport", null, ArgumentType.STRING));
        queryParams.add(new QueryParam("terminal", null, ArgumentType.STRING));
        queryParams.add(new QueryParam("mapName", null, ArgumentType.STRING));
        queryParams.add(new QueryParam("zoomOn", null, ArgumentType.STRING));
        // Converts the builder list to an array for listOf, keeping the declaration order from
        // poiId to zoomOn, which MapRoute and MapInternalRoute repeat.
        this.params = CollectionsKt.listOf(queryParams.toArray(new QueryParam[0]));
        content = DeepLinkLauncher.STARTUP_FLOW;
    }

    @Override
    public final Function2 getContent() {
        return content;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final List getParams() {
        return params;
    }
}
