/*
 * A vertical picker: setItems pads the strings with offset blank rows at each end, builds one
 * centred TextView per row and sizes the view to show offset * 2 + 1 rows. Every scroll change
 * rounds scrollY to the nearest row, stores that row in selectedPosition and recolours it. When
 * the finger lifts, settleRunnable is posted and eases the scroll onto a row boundary, so the
 * stored selection and the middle row line up. itemHeight stays zero until setItems runs, and the
 * scroll maths divides by it.
 */
package fr.pritadex.myairport.app_main.common.ui

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.callbacks.OnWheelViewListener
import app.ui.callbacks.ScrollRunnable
import app.ui.callbacks.SelectedAreaDrawable
import kotlin.math.abs

class WheelView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
	var itemHeight = 0
	var viewWidth = 0
	internal val settleDelay = 50 // ms — délai avant snap après fin de scroll
	/**
	 * Bold default typeface, created on first access.
	 */
	private val paint by lazy {
		Paint().apply {
			typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
		}
	}
	/**
	 * Top and bottom pixel edges of the middle row, set in setItems; with offset 1 and itemHeight
	 * 100 they are 100 and 200.
	 */
	var mSelectedAreaBorder = IntArray(2)
	var offset = 1
	private var visibleCount = 0
	var savedScrollY = 0
	internal val settleRunnable: Runnable = Runnable {
		// Rapproche le défilement de l'item le plus proche, par pas de 40 % de l'écart
		// Sous 5 px d'écart, se cale directement sur l'item et s'arrête
		val currentY = scrollY
		// Rounds the same way updateHighlight does, so a remainder of exactly half a row stays on
		// the lower row; with itemHeight 100 and scrollY 160 the target is 200 and the steps go
		// 176, 185, 191, 194, 196, then the gap of 4 snaps to 200.
		val itemIndex = currentY / itemHeight
		val targetY = if (currentY % itemHeight == 0) {
			itemIndex * itemHeight
		} else if (currentY % itemHeight > itemHeight / 2) {
			(itemIndex + 1) * itemHeight
		} else {
			itemIndex * itemHeight
		}
		val diff = targetY - currentY

		if (abs(diff) > 5) {
			// Each scrollTo fires onScrollChanged, so the highlight follows every step, and
			// reposting every 16 ms continues until the gap is 5 px or less.
			scrollTo(0, currentY + diff * 40 / 100)
			postDelayed(settleRunnable, 16)
		} else {
			scrollTo(0, targetY)
		}
	}
	private lateinit var views: LinearLayout
	private val items = ArrayList<String>()
	var selectedPosition = offset

	init {
		isVerticalScrollBarEnabled = false
		views = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
		addView(views)
	}

	private fun updateHighlight(scrollY: Int) {
		// Picks the child under the middle band, which is scrollY / itemHeight plus offset, plus
		// one more when the remainder is over half a row; with itemHeight 100 and offset 1,
		// scrollY 160 gives 3 and 140 gives 2.
		var viewIndex = scrollY / itemHeight + offset
		val remainder = scrollY % itemHeight
		val quotient = scrollY / itemHeight
		if (remainder == 0) {
			viewIndex = quotient + offset
		} else if (remainder > itemHeight / 2) {
			viewIndex = quotient + offset + 1
		}
		// selectedPosition indexes the padded list, so it is offset higher than the caller's
		// index.
		selectedPosition = viewIndex
		for (i in 0 until views.childCount) {
			val child = views.getChildAt(i)
			if (child is TextView) {
				// Only the matching child gets the first colour resource, and every other TextView
				// gets the second.
				if (viewIndex == i) {
					child.setTextColor(
						ContextCompat.getColor(context, 2131034143))
				} else {
					child.setTextColor(
						ContextCompat.getColor(context, 2131034159))
				}
			}
		}
	}

	override fun fling(velocityY: Int) {
		// Passes on a third of the velocity, so 3000 px/s becomes 1000 and the fling covers less
		// distance.
		super.fling(velocityY / 3)
	}

	/**
	 * Au relâchement du doigt, programme le recalage sur l'item le plus proche.
	 */
	override fun onTouchEvent(ev: MotionEvent): Boolean {
		// Stops enclosing views from intercepting the rest of the gesture, so the drag stays with
		// this wheel.
		parent.requestDisallowInterceptTouchEvent(true)
		if (ev.action == MotionEvent.ACTION_UP) {
			savedScrollY = scrollY
			postDelayed(settleRunnable, settleDelay.toLong())
		}
		return super.onTouchEvent(ev)
	}

	/**
	 * Returns the padded list, blanks included.
	 */
	fun getItems(): List<String> = items

	/**
	 * Subtracting 2 gives the caller's item count only while offset is 1, because setItems adds 2
	 * * offset blanks.
	 */
	fun getItemsCount(): Int = items.size - 2

	override fun setBackground(drawable: Drawable?) {
		if (isInEditMode) {
			super.setBackground(drawable)
			return
		}

		// The screen width is used only when no width is known yet; if the context is not an
		// Activity, viewWidth becomes 0.
		if (viewWidth == 0) {
			viewWidth =
				((context as? Activity)?.resources?.displayMetrics
					?.widthPixels ?: 0)
		}

		// Outside edit mode, the drawable passed in is ignored and replaced by a
		// SelectedAreaDrawable tied to this view.
		super.setBackground(SelectedAreaDrawable(this))
	}

	fun setItems(list: List<String>) {
		// Rebuilds from scratch, so a second call replaces both the list and the row views.
		items.clear()
		views.removeAllViews()
		items.addAll(list)
		// With offset 1, a, b, c becomes blank, a, b, c, blank, so the first and last real items
		// can reach the middle row.
		repeat(offset) {
			items.add(0, "")
			items.add("")
		}
		visibleCount = offset * 2 + 1
		for (item in items) {
			val tv = TextView(context).apply {
				layoutParams = FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				isSingleLine = true
				setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
				text = item
				gravity = Gravity.CENTER
				// Converts 15 dp to pixels: at density 2.0 that is 30.5, which truncates to 30.
				val padding = (context.resources.displayMetrics.density * 15 + 0.5f).toInt()
				setPadding(padding, padding, padding, padding)
				// Only the first row is measured; later rows and later setItems calls reuse that
				// height.
				if (itemHeight == 0) {
					measure(
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(
							0x1FFFFFFF, View.MeasureSpec.AT_MOST
						)
					)
					itemHeight = measuredHeight
					views.layoutParams = FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * visibleCount
					)
					// The cast requires this view to sit in a LinearLayout, and the view then gets
					// the height of exactly visibleCount rows.
					val params = this@WheelView.layoutParams as LinearLayout.LayoutParams
					this@WheelView.layoutParams =
						LinearLayout.LayoutParams(params.width, itemHeight * visibleCount)
				}
				mSelectedAreaBorder = intArrayOf(itemHeight * offset, itemHeight * (offset + 1))
			}
			views.addView(tv)
		}

		// Selects child offset, the first real item, before any scroll happens.
		updateHighlight(0)
	}

	override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
		super.onScrollChanged(l, t, oldl, oldt)
		updateHighlight(t)
	}

	fun getSelectedIndex(): Int = selectedPosition - offset

	/**
	 * Reads the padded list directly: with selectedPosition 3 in blank, a, b, c, blank, it returns
	 * c.
	 */
	val selectedItem: String get() = items[selectedPosition]

	fun getOnWheelViewListener(): OnWheelViewListener? = null

	fun setOnWheelViewListener(listener: OnWheelViewListener?) {}

	fun setSelection(index: Int) {
		// selectedPosition is set at once, but the scroll is left to a posted ScrollRunnable, and
		// any scroll that follows recomputes selectedPosition from scrollY.
		selectedPosition = offset + index
		post(ScrollRunnable(index, 0, this))
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		viewWidth = w
		// Assigning null goes through setBackground, which outside edit mode installs a new
		// SelectedAreaDrawable for the new width.
		background = null
	}

	/**
	 * Lets code outside the class read the private paint, which is created on first use.
	 */
	companion object {
		/** The paint of the selection lines. */
		fun paintOf(view: WheelView): Paint = view.paint
	}
}
