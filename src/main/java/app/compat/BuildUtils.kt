/*
 * Reports whether the device is at API 33 or a matching preview build; first use of the object
 * also queries SdkExtensionsHelper for four extension versions when SDK_INT is at least 30.
 */
package app.compat

import android.os.Build
import java.util.Locale

object BuildUtils {

    init {
        // Query the SDK extension versions, available from API 30 on
        val sdkInt = Build.VERSION.SDK_INT
        val extensions = SdkExtensionsHelper
        if (sdkInt >= 30) {
            extensions.getExtensionVersion(30)
        }
        if (sdkInt >= 30) {
            extensions.getExtensionVersion(31)
        }
        if (sdkInt >= 30) {
            extensions.getExtensionVersion(33)
        }
        if (sdkInt >= 30) {
            extensions.getExtensionVersion(1000000)
        }
    }

    fun isAtLeastTiramisu(): Boolean {
        // Codenames compare alphabetically after upper-casing, so an API 32 preview named TIRAMISU
        // or anything sorting later passes, while a released API 32 build (codename REL) fails.
        return Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 32
                && "REL" != Build.VERSION.CODENAME
                && Build.VERSION.CODENAME.uppercase(Locale.ROOT).compareTo("Tiramisu".uppercase(Locale.ROOT)) >= 0
                )
    }
}
