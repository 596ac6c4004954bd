/*
 * Sets the given list, which may be null, as the view model's menu items.
 */
package app.booking3

import app.cms.tile.JalteRelModel

class PostMenuItemsLambda(
    private val viewModel: BookingViewModel,
    private val menuItems: MutableList<JalteRelModel>?
){

    fun invoke(){
        viewModel.menuItems.value = menuItems
    }
}
