package navigation

import android.content.Context
import app.navigation.MapRoute
import app.navigation.NavigationUtils2
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel

/** Opens other screens of the app from a screen, through their links. */
class Navigator {

    /** Opens the indoor map (the map module's link), centred on [poi] when it is known. */
    fun openIndoorMap(context: Context, poi: SyroNorModel?) {
        NavigationUtils2.navigate(MapRoute(poi?.id, null, null, null, 0), context)
    }
}
