/*
 * Base for graph routes under NavigationTarget. It holds the route name, parameter list, graph
 * name, destination name and transition, and each final getter returns its field for the GraphLink
 * contract. The int constructor filters params by mask and delegates to the AnimationType
 * constructor, which fills every field.
 */
package app.navigation;

import java.util.List;

public abstract class NavigationRoute2 implements NavigationTarget, GraphLink {

    public final String name;
    public final List<QueryParam> params;
    public final String graphName;
    public final String destinationName;
    public final AnimationType transition;

    /**
     * Only bit 2 of mask is read: set, params become null, e.g. 18 drops them and 16 keeps them.
     * Transition is always HORIZONTAL_SCROLL here.
     */
    public NavigationRoute2(String name, List params, String graphName, String destinationName, int mask) {
        this(name, (mask & 2) != 0 ? null : params, graphName, destinationName, AnimationType.HORIZONTAL_SCROLL);
    }

    /**
     * Stores every argument as given, including a null params list. It is the only way to choose a
     * transition other than HORIZONTAL_SCROLL, as ParkingSearchRoute does.
     */
    public NavigationRoute2(String name, List params, String graphName, String destinationName, AnimationType transition) {
        this.name = name;
        this.params = params;
        this.graphName = graphName;
        this.destinationName = destinationName;
        this.transition = transition;
    }

    @Override
    public final String getGraphName() {
        return graphName;
    }

    @Override
    public final String getDestinationName() {
        return destinationName;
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
