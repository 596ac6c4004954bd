package animation

import android.animation.AnimatorListenerAdapter
import android.view.View

/** app.cache.mapping's expandView, under the package that the services rows import it from. */
fun expandView(view: View, listener: AnimatorListenerAdapter?, speed: Int) =
    app.cache.mapping.expandView(view, listener, speed)

/** app.cache.mapping's collapseView, under the package that the services rows import it from. */
fun collapseView(view: View, listener: AnimatorListenerAdapter?, speed: Int) =
    app.cache.mapping.collapseView(view, listener, speed)
