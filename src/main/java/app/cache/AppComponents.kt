package app.cache

import android.content.Context

/** The application context the indoor map package is unpacked under. */
class AppComponents(
    val context: Context
)
