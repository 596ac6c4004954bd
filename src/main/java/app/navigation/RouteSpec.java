/*
 * Contract exposing a name together with a DeepLink.
 */
package app.navigation;

public interface RouteSpec {

    DeepLink getDeepLink();

    String getName();
}
