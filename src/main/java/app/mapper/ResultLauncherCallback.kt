package app.mapper

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import kotlin.jvm.internal.Ref

class ResultLauncherCallback<T>(
    val resultLauncher: Ref.ObjectRef<ActivityResultLauncher<T>?>,
    val callback: () -> Unit,
    val kind: Int
) : ActivityResultCallback<ActivityResult> {
    /**
     * Every kind does the same thing: it unregisters the held launcher, if there is one, then
     * runs callback. The result is ignored.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                resultLauncher.element?.unregister()
                callback()
            }
            1 -> {
                resultLauncher.element?.unregister()
                callback()
            }
            else -> {
                resultLauncher.element?.unregister()
                callback()
            }
        }
    }
}
