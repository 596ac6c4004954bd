/*
 * Base for routes into a navigation graph. It stores the graph and destination names alongside the
 * route name and parameters, plus a transition. It mirrors NavigationRoute2 field for field, but
 * implements NavigableDestination instead of NavigationTarget and has only the mask constructor.
 */
package app.navigation;

import java.util.List;

public abstract class NavigationDestination implements NavigableDestination, GraphLink {

    public final String name;

    public final List<QueryParam> params;

    public final String graphName;

    public final String destinationName;

    public final AnimationType transition;

    /**
     * Only the 2 bit of mask matters: masks 2 and 3 store null params, while masks 0 and 1 keep
     * them. No constructor here accepts a transition, so it is always HORIZONTAL_SCROLL.
     */
    public NavigationDestination(String name, List params, String graphName, String destinationName, int mask) {
        AnimationType defaultTransition = AnimationType.HORIZONTAL_SCROLL;
        List keptParams = (mask & 2) != 0 ? null : params;
        this.name = name;
        this.params = keptParams;
        this.graphName = graphName;
        this.destinationName = destinationName;
        this.transition = defaultTransition;
    }

    @Override
    public final String getDestinationName() {
        return destinationName;
    }

    @Override
    public final String getGraphName() {
        return graphName;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final List<QueryParam> getParams() {
        return params;
    }

    @Override
    public final AnimationType getAnimationType() {
        return transition;
    }
}
