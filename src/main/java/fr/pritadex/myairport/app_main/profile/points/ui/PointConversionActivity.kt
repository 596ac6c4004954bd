/*
 * Lets the user choose which partner to convert points to and opens that partner's flow, either
 * from a button or directly from a "partner" intent extra. Each flow is launched for a result, and
 * this chooser finishes as soon as the result callback runs, ignoring what the result is. It has
 * no view model, so its data and listener hooks stay empty, and injection only fills the tracking
 * and feedback lazies.
 */
package fr.pritadex.myairport.app_main.profile.points.ui

import android.os.Bundle
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import app.sheet.AdapterState
import com.google.android.material.button.MaterialButton
import di.AppComponent
import fr.pritadex.myairport.app_main.R
import profiledi.ProfileComponent
import app.navigation.AccorHotelConversionRoute
import app.navigation.FlyingBlueConversionRoute
import app.navigation.NavigationUtils2 as NavigationUtils
import dagger.internal.DoubleCheck
import app.tracking3.ScreenName
import java.util.Locale

class PointConversionActivity : BaseActivity() {
    override fun getLayoutId() = 2114388057

    override fun getTitleRes(): Int? = 2131821398

    override fun getScreenTracking() = ScreenName.CONVERT_POINTS

    override fun getActionConfig(): AdapterState? = DefaultLayoutConfig(1)

    override fun injectComponent(component: AppComponent) {
        val trackerProvider = ProfileComponent(component).screenTrackingProvider
        val navigatorProvider = ProfileComponent(component).notificationFeedbackProvider
        sendScreenTrackingUseCase = DoubleCheck.lazy(trackerProvider)
        sendNotificationFeedbackUseCase = DoubleCheck.lazy(navigatorProvider)
    }

    override fun observeData() {
    }

    override fun setupListeners() {
    }

    override fun initViews() {
        findViewById<MaterialButton>(R.id.accorHotelConversionButton).setOnClickListener {
            NavigationUtils.launchForResult(
                AccorHotelConversionRoute(),
                this
            ) { _ ->
                finish()
            }
        }

        findViewById<MaterialButton>(R.id.flyingBlueConversionButton).setOnClickListener {
            NavigationUtils.launchForResult(
                FlyingBlueConversionRoute(),
                this
            ) { _ ->
                finish()
            }
        }
    }

    override fun handleIntentExtras(extras: Bundle?) {
        super.handleIntentExtras(extras)
        extras?.let { intent ->
            intent.getString("partner")?.let {
                // Matching is case-insensitive because the value is uppercased with Locale.ROOT,
                // which keeps the mapping the same whatever the device language. For example, "ah"
                // and "Ah" both open the Accor flow and "fb" opens the Flying Blue one. Any other
                // value, or a missing extra, launches nothing and leaves the chooser on screen.
                when(it.uppercase(Locale.ROOT)) {
                    "FB" -> {
                        NavigationUtils.launchForResult(
                            FlyingBlueConversionRoute(),
                            this
                        ) { _ ->
                            finish()
                        }
                    }
                    "AH" -> {
                        NavigationUtils.launchForResult(
                            AccorHotelConversionRoute(),
                            this
                        ) { _ ->
                            finish()
                        }
                    }
                }
            }
        }
    }
}
