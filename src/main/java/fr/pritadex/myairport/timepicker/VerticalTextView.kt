/*
 * Draws a text view's text rotated a quarter turn, so a single line reads down or up the view. The
 * constructor picks the direction from the vertical gravity. onMeasure lays the text out with
 * width and height swapped, and onDraw rotates the canvas to match before it draws the text
 * layout.
 */
package fr.pritadex.myairport.timepicker

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

class VerticalTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    private val rotateClockwise: Boolean

    init {
        val gravity = gravity
        // Bottom gravity means the text is read bottom-to-top: swap it to top and rotate the other way
        rotateClockwise = if (Gravity.isVertical(gravity) && (gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity(gravity and Gravity.HORIZONTAL_GRAVITY_MASK or Gravity.TOP)
            false
        } else {
            true
        }
    }

    /**
     * This draws the text layout directly instead of calling super.onDraw. That is why the paint's
     * colour and drawable state are copied from the view first. Clockwise: move the origin to the
     * top-right corner and turn 90°, so the text runs downward. Otherwise: move it to the
     * bottom-left corner and turn -90°, so the text runs upward.
     */
    override fun onDraw(canvas: Canvas) {
        val textPaint = paint
        textPaint.color = currentTextColor
        textPaint.drawableState = drawableState
        canvas.save()
        if (rotateClockwise) {
            canvas.translate(width.toFloat(), 0f)
            canvas.rotate(90f)
        } else {
            canvas.translate(0f, height.toFloat())
            canvas.rotate(-90f)
        }
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The specs are passed swapped, so the text is laid out against the rotated box, and the
        // measured size is then swapped back. For example, a 48px-wide, 200px-tall slot lets a
        // line run up to 200px long with a 48px line height. A result of 150×40 is then reported
        // as 40 wide and 150 tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }
}
