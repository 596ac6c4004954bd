package app.cache.mapping

import com.google.android.material.button.MaterialButton

/** The button's loading state, as [ButtonStyler.setButtonState] sets it (the account screens' submit buttons). */
fun MaterialButton.applyStyle(isLoading: Boolean, progressColor: Int? = null) =
    ButtonStyler.setButtonState(this, isLoading, progressColor)
