/*
 * Base for routes that launch an activity by fully qualified class name. It stores the route name,
 * an optional parameter list and the class name once, and each final getter returns its stored
 * value.
 */
package app.navigation;

import java.util.List;

public abstract class ActivityDestination implements NavigationTarget, HasActivityClass {

    public final String name;

    /**
     * Null when a subclass declares no arguments, so readers of getParams must allow null.
     */
    public final List<QueryParam> params;

    public final String activityClassName;

    public ActivityDestination(String name, List params, String activityClassName) {
        this.name = name;
        this.params = params;
        this.activityClassName = activityClassName;
    }

    @Override
    public final String getActivityClassName() {
        return activityClassName;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final List<QueryParam> getParams() {
        return params;
    }
}
