package app.navigation;

import java.util.List;

public final class TypedProfileHomeRoute extends ActivityDestination {

    public TypedProfileHomeRoute(String name, List params, String graphName) {
        // Passes name, params and graph name unchanged to ActivityDestination.
        super(name, params, graphName);
    }
}
