/*
 * Concrete graph route that forwards everything to NavigationRoute2's mask constructor, with its
 * fixed HORIZONTAL_SCROLL transition.
 */
package app.navigation;

import java.util.List;

public final class TypedFlightRoute extends NavigationRoute2 {

    public TypedFlightRoute(String name, List params, String graphName, String destinationName, int mask) {
        super(name, params, graphName, destinationName, mask);
    }
}
