package app.locale

import android.content.Context
import app.mapper.DomainMapper
import java.util.Locale

/** The app's language, under the name that the text helpers of app.cache.mapping call it. */
object LocaleUtils {
    fun getLocale(context: Context): Locale = DomainMapper.getAppLocale(context)
}
