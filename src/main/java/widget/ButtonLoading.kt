package widget

import app.cache.mapping.ButtonStyler
import com.google.android.material.button.MaterialButton

/** The button's loading state ([ButtonStyler.setButtonState]), as the conversion screens' observers set it. */
fun MaterialButton.setLoading(isLoading: Boolean, progressColor: Int?) = ButtonStyler.setButtonState(this, isLoading, progressColor)
