package app.navigation;

import java.util.List;

public final class TypedLoginRoute extends ActivityDestination {

    public TypedLoginRoute(String name, List params, String graphName) {
        // Passes name, params and graph name unchanged to ActivityDestination.
        super(name, params, graphName);
    }
}
