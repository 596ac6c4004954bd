package app.ui

import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import app.validation.ValidationState

/** [TextViewUtils.setTextOrHide] as the cart summary's rows call it. */
fun setTextOrHide(view: TextView, text: String?) = TextViewUtils.setTextOrHide(view, text)

/** [TextViewUtils.setErrorStatus] as the cart summary's phone row calls it. */
fun setErrorStatus(layout: TextInputLayout, state: ValidationState, message: String? = null) =
    TextViewUtils.setErrorStatus(layout, state, message)
