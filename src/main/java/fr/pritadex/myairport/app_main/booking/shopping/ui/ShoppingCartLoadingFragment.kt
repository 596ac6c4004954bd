/*
 * Shows a static loading layout under the cart title; it needs no injection, views or data, so
 * each of its lifecycle hooks is empty.
 */
package fr.pritadex.myairport.app_main.booking.shopping.ui

import android.view.View
import app.sheet.ScreenFragment
import di.AppComponent
import fr.pritadex.myairport.app_main.R

class ShoppingCartLoadingFragment : ScreenFragment() {

    override fun initViews() {}

    override fun getLayoutRes(): Int =
            R.layout.fragment_booking_cart_loading

    override fun getTitleRes(): Int? =
            R.string.booking_shopping_cart_activity_title_res

    override fun inject(appComponent: AppComponent) {}

    override fun setupViews() {}

    override fun onViewReady(view: View) {}
}
