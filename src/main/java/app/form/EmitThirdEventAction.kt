/*
 * Posts a CloseScreenEvent to the view model's events holder, not to status.
 */
package app.form

import displaymode.CloseScreenEvent

class EmitThirdEventAction(private val vm: FormViewModel) {
    suspend operator fun invoke() {
        vm.events.setValue(CloseScreenEvent())
    }
}
