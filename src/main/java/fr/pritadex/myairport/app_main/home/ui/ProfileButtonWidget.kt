/*
 * A FrameLayout that inflates its own layout and exposes its image and text views; outside edit
 * mode both are looked up, while in the layout editor they stay unassigned and reading them
 * throws.
 */
package fr.pritadex.myairport.app_main.home.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import fr.pritadex.myairport.app_main.R

open class ProfileButtonWidget(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    lateinit var textView: AppCompatTextView
    lateinit var imageView: AppCompatImageView

    init {
        inflate(context, 2114388064, this)
        if (!isInEditMode) {
            imageView = findViewById(R.id.imageView)
            textView = findViewById(R.id.textView)
        }
    }
}
