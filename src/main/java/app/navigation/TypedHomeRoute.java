/*
 * Concrete graph route over NavigationRoute2's mask constructor; the 2 bit of mask nulls params.
 */
package app.navigation;

import java.util.List;

public final class TypedHomeRoute extends NavigationRoute2 {

    public TypedHomeRoute(String name, List params, String graphName, String destinationName, int mask) {
        super(name, params, graphName, destinationName, mask);
    }
}
