package app.mapper

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import kotlin.jvm.internal.Ref

class ResultDataCallback<T>(
    val resultLauncher: Ref.ObjectRef<ActivityResultLauncher<T>?>,
    val onResult: (Any?) -> Unit,
    val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                resultLauncher.element?.unregister()
                // Kind 0 passes the result intent's data, null without an intent. Any other kind
                // passes the whole result.
                onResult(result.data?.data)
            }
            else -> {
                resultLauncher.element?.unregister()
                onResult(result)
            }
        }
    }
}
