package common

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/** The app's resources read in [locale], whatever the device's language; the context's own stay as they are. */
fun createLocalizedResources(context: Context, locale: Locale): Resources {
    val configuration = Configuration(context.resources.configuration)
    configuration.setLocale(locale)
    return context.createConfigurationContext(configuration).resources
}
