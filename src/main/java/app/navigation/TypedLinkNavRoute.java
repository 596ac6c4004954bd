/*
 * Concrete graph route that forwards all five arguments to NavigationDestination, where the 2 bit
 * of mask decides whether params are kept.
 */
package app.navigation;

import java.util.List;

public final class TypedLinkNavRoute extends NavigationDestination {

    public TypedLinkNavRoute(String name, List params, String graphName, String destinationName, int mask) {
        super(name, params, graphName, destinationName, mask);
    }
}
