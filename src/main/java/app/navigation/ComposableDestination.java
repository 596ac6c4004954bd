/*
 * Base for routes whose screen comes from a content launcher rather than a graph or an activity
 * class. It stores the name, the parameter list and a DeepLinkLauncher held as a two-argument
 * function, and returns each through a final getter.
 */
package app.navigation;

import java.util.List;

import kotlin.jvm.functions.Function2;

public abstract class ComposableDestination implements NavigationTarget, ActionLink {

    public final String name;

    public final List params;

    public final Function2 content;

    public ComposableDestination(String name, List params, DeepLinkLauncher content) {
        this.name = name;
        this.params = params;
        this.content = content;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final List getParams() {
        return params;
    }

    @Override
    public final Function2 getContent() {
        return content;
    }
}
