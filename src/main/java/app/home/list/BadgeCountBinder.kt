/*
 * Writes a nullable Int count into one of two badge TextViews on a SummaryViewHolder. Index 0
 * targets badgeOne and any other index targets badgeTwo. A null or zero count hides the badge with
 * GONE, so it takes no layout space; any other count is written as text and made visible.
 */
package app.home.list

import android.view.View
import kotlin.jvm.internal.Lambda

class BadgeCountBinder(private val owner: SummaryViewHolder, private val index: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * The cast to Int? throws ClassCastException if the observed value is anything other than an
     * Int or null.
     */
    override fun invoke(p1: Any?) {
        (p1 as Int?).let {
            when(index) {
                0 -> {
                    when (index) {
                        0 -> {
                            owner.badgeOne
                        }

                        else -> {
                            owner.badgeTwo
                        }
                    }.let { textView ->
                        if (it == null || it == 0) {
                            textView.visibility = View.GONE
                        } else {
                            // Only null and zero hide the badge, so a count of 3 shows "3" and a
                            // negative count such as -1 also shows, as "-1".
                            textView.text = it.toString()
                            textView.visibility = View.VISIBLE
                        }
                    }
                }
                else -> {
                    when (index) {
                        0 -> {
                            owner.badgeOne
                        }

                        else -> {
                            owner.badgeTwo
                        }
                    }.let { textView ->
                        if (it == null || it == 0) {
                            textView.visibility = View.GONE
                        } else {
                            textView.text = it.toString()
                            textView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
