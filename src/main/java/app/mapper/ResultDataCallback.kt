package app.mapper

import kotlin.jvm.internal.Ref

class ResultDataCallback<T>(
    val resultLauncher: Ref.ObjectRef<c.d_2<T>?>,
    val onResult: (Any?) -> Unit,
    val kind: Int
) : c.c_2<c.b_2> {
    override fun a(result: c.b_2) {
        when (kind) {
            0 -> {
                resultLauncher.element?.b()
                // Kind 0 passes result.t?.data, which is null when t is null. Any other kind
                // passes the whole result.
                onResult(result.t?.data)
            }
            else -> {
                resultLauncher.element?.b()
                onResult(result)
            }
        }
    }
}
