/*
 * Marker over DeepLink that adds no members; the activity, composable and NavigationRoute2 bases
 * implement it.
 */
package app.navigation;

public interface NavigationTarget extends DeepLink {
}
