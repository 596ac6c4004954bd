/*
 * Marker over DeepLink that adds no members; NavigationDestination and MapHomeRoute implement it.
 */
package app.navigation;

public interface NavigableDestination extends DeepLink {
}
