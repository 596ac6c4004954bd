package fr.pritadex.myairport.app_main.profile.points.ui

import android.os.Bundle
import app.sheet.BaseActivity
import app.sheet.DefaultLayoutConfig
import base.ToolbarConfig
import com.google.android.material.button.MaterialButton
import di.AppComponent
import fr.pritadex.myairport.app_main.R
import inject.PointsDataSource
import app.navigation.AccorHotelConversionRoute
import app.navigation.FlyingBlueConversionRoute
import navigation.NavigationUtils
import app.profile.ProviderFactory
import dagger.internal.DoubleCheck
import app.tracking3.ScreenName
import java.util.Locale

class PointConversionActivity : BaseActivity() {
    override val layoutId = 2114388057

    override val titleRes: Int?
        get() = 2131821398

    override val screenTracking = ScreenName.CONVERT_POINTS

    override fun getMaterialToolbarConfig(): ToolbarConfig? = DefaultLayoutConfig(1)

    override fun inject(component: AppComponent) {
        // The tracker provider is cached; the navigator provider is built separately.
        val trackerProvider = ProviderFactory.cached(ProviderFactory.create(PointsDataSource(component, 1)))
        val navigatorProvider = y7.c_2.a(PointsDataSource(component, 9))
        tracker = DoubleCheck.lazy(trackerProvider)
        navigator = DoubleCheck.lazy(navigatorProvider)
    }

    override fun observeData() {
    }

    override fun setupListeners() {
    }

    override fun initViews() {
        findViewById<MaterialButton>(R.id.accorHotelConversionButton).setOnClickListener {
            // The result arguments are ignored. Whatever comes back, this chooser finishes too, so
            // the user does not land on it again.
            NavigationUtils.launchForResult(
                AccorHotelConversionRoute(),
                this
            ) { _, _ ->
                finish()
            }
        }

        findViewById<MaterialButton>(R.id.flyingBlueConversionButton).setOnClickListener {
            NavigationUtils.launchForResult(
                FlyingBlueConversionRoute(),
                this
            ) { _, _ ->
                finish()
            }
        }
    }

    /**
     * A partner extra opens a flow directly, skipping the buttons. Locale.ROOT keeps the match
     * case-insensitive without device-locale rules, so "ah" and "AH" both match. A missing or
     * unknown value leaves the chooser shown.
     */
    override fun handleIntentExtras(extras: Bundle?) {
        super.handleIntentExtras(extras)
        extras?.let { intent ->
            intent.getString("partner")?.let {
                when(it.uppercase(Locale.ROOT)) {
                    "FB" -> {
                        NavigationUtils.launchForResult(
                            FlyingBlueConversionRoute(),
                            this
                        ) { _, _ ->
                            finish()
                        }
                    }
                    "AH" -> {
                        NavigationUtils.launchForResult(
                            AccorHotelConversionRoute(),
                            this
                        ) { _, _ ->
                            finish()
                        }
                    }
                }
            }
        }
    }
}
