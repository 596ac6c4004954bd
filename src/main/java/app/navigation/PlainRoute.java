/*
 * Composable route that, like ComposableRoute, passes name, parameters and launcher unchanged to
 * ComposableDestination.
 */
package app.navigation;

import java.util.List;

public final class PlainRoute extends ComposableDestination {

    public PlainRoute(String name,
                      List params,
                      DeepLinkLauncher content) {
        super(name, params, content);
    }
}
