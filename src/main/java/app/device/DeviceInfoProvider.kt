/*
 * Maps an integer id to one value through the Provider contract. get() switches on id and returns
 * a constant, a new coroutine scope, Paper's book or a ModuleBinding. For string ids it hands off
 * to stringValue(), which reads Build fields or the companion's deviceName.
 */
package app.device

import android.os.Build
import app.binding.ModuleBinding
import app.config.ApiEnvironment
import app.di.AppModule
import app.di.Provider
import app.di.checkProvided
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

// Provides the module's values, selected by the provider id
class DeviceInfoProvider(
    private val module: AppModule,
    private val id: Int
) : Provider<Any> {

    /**
     * Only ids 2, 3 and 6 have their own strings. Every other id falls to "Android", including 8,
     * which get() also routes here.
     */
    fun stringValue(): String {
        return when (id) {
            2 -> "17.6.5"
            3 -> deviceName(module)
            6 -> Build.VERSION.RELEASE
            else -> "Android"
        }
    }

    override fun get(): Any {
        return when (id) {
            0 -> ApiEnvironment.PROD
            1 -> 16000114
            2 -> stringValue()
            3 -> stringValue()
            // Ids 4 and 5 build a new Default-dispatcher scope on each call, and nothing here
            // cancels it.
            4 -> CoroutineScope(Dispatchers.Default)
            5 -> CoroutineScope(Dispatchers.Default)
            6 -> stringValue()
            7 -> Paper.book()
            8 -> stringValue()
            else -> ModuleBinding(0)
        }
    }

    companion object {
        @JvmStatic
        fun deviceName(module: AppModule): String {
            val name = Build.BRAND + " " + Build.MODEL
            checkProvided(name)
            return name
        }
    }
}
