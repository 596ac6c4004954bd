/*
 * Draws a circle in ringColor with a dot of radius 8 in dotColor at its center. Nothing is drawn
 * while the width is 0 or drawEnabled is false. The center and radius are computed on the first
 * allowed draw and then cached.
 */
package ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import kotlin.math.min

class CircleIndicatorView(context: Context) : View(context) {

    val paint = Paint()

    var centerX = 0
    var centerY = 0
    var radius = 0
    var radiusRatio = 0f
    var offsetRatio = 0f
    var anchorTop = false
    var ringColor = 0
    var dotColor = 0
    var drawEnabled = false

    /**
     * Once true, later size or ratio changes do not move or resize the circle.
     */
    var layoutDone = false

    override fun onDraw(canvas: Canvas) {
        if (width == 0 || !drawEnabled)
            return

        // Geometry is computed once, on the first draw with a known size
        if (!layoutDone) {
            centerX = width / 2
            centerY = height / 2
            radius = (min(centerX, centerY) * radiusRatio).toInt()
            if(!anchorTop)
                // For example, a 200×300 view with radiusRatio 0.5 gives center (100, 150) and
                // radius 50. With offsetRatio 0.4, (50×0.4)=20, and 20×0.75=15, so centerY becomes
                // 135.
                centerY -= ((radius * offsetRatio).toInt() * 0.75).toInt()
            layoutDone = true
        }

        paint.color = ringColor
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            radius.toFloat(),
            paint)
        paint.color = dotColor
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            8.toFloat(),
            paint
        )
    }
}
