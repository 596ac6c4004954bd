/*
 * Concrete graph route that forwards everything to NavigationRoute2's mask constructor, so the
 * transition is HORIZONTAL_SCROLL.
 */
package app.navigation;

import java.util.List;

public final class TypedBookingRoute extends NavigationRoute2 {

    public TypedBookingRoute(String name, List params, String graphName, String destinationName, int mask) {
        super(name, params, graphName, destinationName, mask);
    }
}
