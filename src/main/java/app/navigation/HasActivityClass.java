/*
 * Exposes the fully qualified class name of the activity that a route launches.
 */
package app.navigation;

public interface HasActivityClass {
    String getActivityClassName();
}
