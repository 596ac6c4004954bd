/*
 * Posts a CloseScreenEvent to the view model's status holder when invoked.
 */
package app.form

import displaymode.CloseScreenEvent

class EmitFirstEventAction(private val vm: FormViewModel) {
    suspend operator fun invoke() {
        vm.status.setValue(CloseScreenEvent())
    }
}
