/*
 * Runs an onboarding pager. initViews binds a ViewPager2 to its page adapter, a page-change
 * listener and a dots indicator, then wires the next and skip buttons; injection, observation and
 * listener setup do nothing here.
 */
package fr.pritadex.myairport.app_main.onboarding.ui

import fr.pritadex.myairport.app_main.R
import app.booking.ui.DispatchLambda
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import fr.pritadex.myairport.dots.InfiniteDotsIndicator
import app.sheet.BaseActivity
import di.AppComponent
import onboarding.OnBoardingButtonListener
import onboarding.OnBoardingPageChangeListener
import onboarding.OnBoardingPagerAdapter

class OnBoardingActivity : BaseActivity() {

    lateinit var viewPager: ViewPager2
    lateinit var nextButton: MaterialButton

    override fun getLayoutId() = R.layout.activity_onboarding

    override fun injectComponent(appComponent: AppComponent) {}

    override fun observeData() {}

    override fun setupListeners() {}

    override fun initViews() {

        viewPager = findViewById(R.id.viewPager)

        val adapter = OnBoardingPagerAdapter(this, 0)

        viewPager.adapter = adapter

        // One page on each side of the current one stays laid out, so a swipe shows a page that is
        // already built.
        viewPager.offscreenPageLimit = 1

        val onBoardingPageChangeListener = OnBoardingPageChangeListener(this)

        viewPager.registerOnPageChangeCallback(onBoardingPageChangeListener)

        val infiniteDotsAdapter = findViewById<InfiniteDotsIndicator>(R.id.infinite_dots_indicator)

        infiniteDotsAdapter.attachTo(viewPager)

        nextButton = findViewById(R.id.next_button)

        // The next and skip buttons use the same listener class and are told apart only by the
        // index passed in.
        nextButton.setOnClickListener(OnBoardingButtonListener(this, 0))

        val btn_skip = findViewById<MaterialButton>(R.id.btn_skip)

        btn_skip.setOnClickListener(OnBoardingButtonListener(this, 1))

    }

    override fun getBackPressHandler(): (() -> Unit)? {
        return DispatchLambda(this, 6)
    }
}
