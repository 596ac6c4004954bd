/*
 * Marks a WheelView's selected row with two horizontal lines, at the borders stored in
 * mSelectedAreaBorder, drawn with the wheel's own paint.
 */
package app.ui.callbacks

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import fr.pritadex.myairport.app_main.common.ui.WheelView

class SelectedAreaDrawable(private val wheelView: WheelView) : Drawable() {

    override fun draw(canvas: Canvas) {
        // The lines span the middle two thirds of the width, using integer division: a width of
        // 600 runs from x 100 to x 500.
        canvas.drawLine(
            (wheelView.viewWidth / 6).toFloat(),
            wheelView.mSelectedAreaBorder[0].toFloat(),
            (wheelView.viewWidth * 5 / 6).toFloat(),
            wheelView.mSelectedAreaBorder[0].toFloat(),
            WheelView.paintOf(wheelView)
        )
        canvas.drawLine(
            (wheelView.viewWidth / 6).toFloat(),
            wheelView.mSelectedAreaBorder[1].toFloat(),
            (wheelView.viewWidth * 5 / 6).toFloat(),
            wheelView.mSelectedAreaBorder[1].toFloat(),
            WheelView.paintOf(wheelView)
        )
    }

    /**
     * Alpha and color filter are ignored, so only the wheel's paint decides how the lines look.
     */
    @Override
    override fun setAlpha(alpha: Int) {
    }

    @Override
    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Override
    override fun getOpacity(): Int {
        return 0
    }
}
