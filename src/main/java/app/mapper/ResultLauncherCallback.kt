package app.mapper

import kotlin.jvm.internal.Ref

class ResultLauncherCallback<T>(
    val resultLauncher: Ref.ObjectRef<c.d_2<T>?>,
    val callback: () -> Unit,
    val kind: Int
) : c.c_2<c.b_2> {
    /**
     * Every kind does the same thing: it calls b() on the held launcher, if there is one, then
     * runs callback. The result is ignored.
     */
    override fun a(result: c.b_2) {
        when (kind) {
            0 -> {
                resultLauncher.element?.b()
                callback()
            }
            1 -> {
                resultLauncher.element?.b()
                callback()
            }
            else -> {
                resultLauncher.element?.b()
                callback()
            }
        }
    }
}
