package app.navigation;

import java.util.List;

public final class TypedProfileHomeRoute extends AddressEditViewModel {

    public TypedProfileHomeRoute(String name, List params, String graphName) {
        // Passes name, params and graph name unchanged to AddressEditViewModel.
        super(name, params, graphName);
    }
}
