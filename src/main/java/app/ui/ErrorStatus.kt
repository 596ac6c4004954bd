package app.ui

import app.validation.ValidationState
import com.google.android.material.textfield.TextInputLayout

/** Shows a field's validation state on its layout (see TextViewUtils.setErrorStatus). */
fun TextInputLayout.setErrorStatus(state: ValidationState, message: String? = null) =
    TextViewUtils.setErrorStatus(this, state, message)
