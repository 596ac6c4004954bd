/*
 * Route that opens the bookmarks activity by class name under the BOOKMARKS entry, with null
 * params.
 */
package app.navigation;

public final class BookmarksRoute extends ActivityDestination {
    public BookmarksRoute() {
        super(
                LinkRouteRegistry.BOOKMARKS.route,
                null, // no arguments
                "fr.pritadex.myairport.app_main.profile.bookmarks.ui.BookmarksActivity"
        );
    }
}
