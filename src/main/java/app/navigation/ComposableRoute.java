/*
 * Concrete composable route that forwards name, parameters and launcher unchanged to
 * ComposableDestination.
 */
package app.navigation;

import java.util.List;

public final class ComposableRoute extends ComposableDestination {
    public ComposableRoute(String name, List params, DeepLinkLauncher content) {
        super(name, params, content);
    }
}
