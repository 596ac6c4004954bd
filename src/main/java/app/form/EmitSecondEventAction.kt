/*
 * Posts a BannerInitEvent to the view model's status holder when invoked.
 */
package app.form

import displaymode.BannerInitEvent

class EmitSecondEventAction(private val vm: FormViewModel) {
    suspend operator fun invoke() {
        vm.status.setValue(BannerInitEvent())
    }
}
