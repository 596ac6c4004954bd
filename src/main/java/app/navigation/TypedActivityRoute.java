/*
 * Concrete activity route that forwards name, params and class name unchanged to
 * ActivityDestination.
 */
package app.navigation;

import java.util.List;

public final class TypedActivityRoute extends ActivityDestination {

    public TypedActivityRoute(String name, List params, String activityClassName) {
        super(name, params, activityClassName);
    }
}
