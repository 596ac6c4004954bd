/*
 * Draws one dot per page of a ViewPager2, centred in the view, with the selected page's dot opaque
 * and the others faint. attachTo reads the page count and position, then registers a page callback
 * that refreshes both and redraws.
 */
package fr.pritadex.myairport.dots

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Row of dots under a pager: one dot a page, the current page's dot drawn full.
 */
class InfiniteDotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val dotRadius = 4f * density
    private val dotSpacing = 12f * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var dotCount = 0
        private set
    var selectedPosition = 0
        private set

    fun attachTo(viewPager: ViewPager2) {
        dotCount = viewPager.adapter?.itemCount ?: 0
        selectedPosition = viewPager.currentItem
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                dotCount = viewPager.adapter?.itemCount ?: 0
                selectedPosition = position
                invalidate()
            }
        })
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With density 2 the radius is 8px and the spacing 24px, so the wanted height is 16 + 24 =
        // 40px.
        val height = (dotRadius * 2 + dotSpacing).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Three dots at density 2 span 3·16 + 2·24 = 96px; coerceAtLeast keeps zero dots from
        // giving a negative width.
        val rowWidth = dotCount * dotRadius * 2 + (dotCount - 1).coerceAtLeast(0) * dotSpacing
        var x = (width - rowWidth) / 2 + dotRadius
        val y = height / 2f
        for (i in 0 until dotCount) {
            // setColor also sets the alpha, so the alpha is applied after it.
            paint.color = 0xFF1A1A1A.toInt()
            paint.alpha = if (i == selectedPosition) 255 else 80
            canvas.drawCircle(x, y, dotRadius, paint)
            x += dotRadius * 2 + dotSpacing
        }
    }
}
