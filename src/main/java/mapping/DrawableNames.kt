package mapping

import android.content.Context
import app.cache.mapping.toDrawableResId

/** app.cache.mapping's drawable look-up, under the package that the country pickers import it from. */
@JvmName("drawableResourceIdOf")
fun String.getDrawableResourceId(context: Context): Int? = toDrawableResId(context)

fun getDrawableResourceId(name: String, context: Context): Int? = name.toDrawableResId(context)
