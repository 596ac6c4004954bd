package fr.pritadex.myairport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.Button
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import fr.pritadex.myairport.R
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.app_main.common.ui.ItemActiveIndicator
import fr.pritadex.myairport.framework.notification.cache.model.NotificationTokenEntity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import app.auth.FetchPolicy
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.language.LanguageProvider
import app.language.LanguageSaver
import app.navigation.ProfileHomeRoute
import app.update.AppEnabledChecker
import app.locale.AppLanguage
import app.mapper.languageOf
import fr.pritadex.myairport.core.domain.model.language.Language

/** Start jobs: deep links, partner redirect, ... each started as the program starts it. */
@RunWith(RobolectricTestRunner::class)
// LEGACY graphics, as the launcher: under NATIVE a Firebase background coroutine fails and Crashlytics ends the process.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class StartJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens an app URI the way the system hands it to the app, and returns the activities it starts. */
    private fun openAppUri(uri: String, until: String): List<Intent> {
        val started = mutableListOf<Intent>()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<Activity>(intent).use {
            repeat(400) {
                if (started.none { it.component?.className == until }) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    generateSequence { shadowOf(app).nextStartedActivity }.forEach(started::add)
                }
            }
        }
        return started
    }

    /** S3: an app URI opens the activity its route names. */
    @Test fun s3_appUriOpensItsActivity() {
        BackendStandIn.start()
        val cls = "fr.pritadex.myairport.app_main.profile.loyalty.ui.LoyaltyCardActivity"
        val started = openAppUri("myairport://loyalty_card", cls)
        assertTrue(started.map { it.component?.className }.toString(), started.any { it.component?.className == cls })
    }

    /** S9: the partner link opens the redirect screen, which hands the URL on after 3 s and closes. */
    @Test fun s9_partnerRedirectHandsOnTheUrlAndCloses() {
        BackendStandIn.start()
        val cls = "fr.pritadex.myairport.app_main.extime.ui.ExtimeRedirectionActivity"
        val started = openAppUri("myairport://extime_redirection?url=https://shop.example/?utm_medium={platform}", cls)
        val redirect = started.first { it.component?.className == cls }
        assertEquals("https://shop.example/?utm_medium={platform}", redirect.getStringExtra("url"))
        ActivityScenario.launch<Activity>(redirect).use { scenario ->
            var finishing = false
            repeat(120) {
                if (!finishing) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    scenario.onActivity { finishing = it.isFinishing }
                }
            }
            assertTrue(finishing)
        }
        // The URL goes to the system (a browser), with the platform filled in, not to the app's own screens.
        val handedOn = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(handedOn.toString(), handedOn.any { it.action == Intent.ACTION_VIEW && it.component == null &&
            it.dataString == "https://shop.example/?utm_medium=Android" })
    }

    /** S6: the start terms show the bundled terms page, and accepting them closes the screen with OK. */
    @Test fun s6_startTermsShowAndAccept() {
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.terms.ui.StartTermsOfUseActivity")
        ActivityScenario.launchActivityForResult<Activity>(intent).use { scenario ->
            var url: String? = null
            repeat(400) {
                if (url == null) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    scenario.onActivity { url = shadowOf(it.findViewById<WebView>(R.id.terms_webView)).lastLoadedUrl }
                }
            }
            assertTrue(url.toString(), url.toString().matches(Regex("file:///android_asset/termsofuse/(fr|en)/terms_of_use.htm")))
            // The accept and refuse buttons show in their bar.
            scenario.onActivity { a -> assertTrue(listOf(R.id.terms_accept, R.id.terms_refuse).all { a.findViewById<View>(it).isShown && a.findViewById<View>(it).parent === a.findViewById<View>(R.id.button_layout) }) }
            scenario.onActivity { it.findViewById<Button>(R.id.terms_accept).performClick() }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        // The acceptance is stored where the app reads it (the widgets' refresh, R10).
        val component = ApplicationProvider.getApplicationContext<MyAirportApplication>().appComponent as DaggerAppComponent
        assertTrue(runBlocking { AppEnabledChecker(component.appRepository()).isAppEnabled() })
    }

    /** S10: the profile footer's intent (with its check id) opens the developer panel, which shows the three identifiers. */
    @Test fun s10_developerPanelShowsTheIdentifiers() {
        val component = ApplicationProvider.getApplicationContext<MyAirportApplication>().appComponent as DaggerAppComponent
        runBlocking { component.appRepository().setAppInstanceId("IID-42") }
        component.notificationRepositoryImplProvider.get().notificationDataSource.notificationTokenCacheDao
            .save(NotificationTokenEntity("PUSH-TOKEN-7", "REG-9"))
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_main.developer.ui.DeveloperPanelActivity")
            .putExtra("check_id", "438205f8-1416-11ed-861d-0242ac120002")
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            val ids = listOf(AppMainR.id.firstTextView, AppMainR.id.secondTextView, AppMainR.id.thirdTextView)
            var shown = listOf<String>()
            repeat(400) {
                if (shown != listOf("IID-42", "PUSH-TOKEN-7", "REG-9")) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    scenario.onActivity { a -> shown = ids.map { a.findViewById<TextView>(it).text.toString() } }
                }
            }
            assertEquals(listOf("IID-42", "PUSH-TOKEN-7", "REG-9"), shown)
        }
    }

    /** S2: the main shell opens on the flights tab, the bar's first; each tab shows its graph's start screen with the
     *  active indicator under its item; the back key then shows the flights tab alone, and the tabs switch on. */
    @Test fun s2_mainShellShowsEachTabsStartScreenAndBackLeadsToTheFirstTab() {
        val starts = linkedMapOf(AppMainR.id.flights to "FlightSearchFragment", AppMainR.id.dining to "ShopFragment",
            AppMainR.id.prediction to "HomeFragment", AppMainR.id.parking to "BookingFragment", AppMainR.id.infos to "ServiceFragment")
        BackendStandIn.start()
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_main.common.ui.MainActivity")
        ActivityScenario.launch<androidx.fragment.app.FragmentActivity>(intent).use { scenario ->
            fun shown(): List<String> {
                var names = emptyList<String>()
                scenario.onActivity { a -> names = a.supportFragmentManager.fragments.filter { it.isVisible }
                    .flatMap { it.childFragmentManager.fragments }.filter { it.isVisible }.map { it.javaClass.simpleName } }
                return names
            }
            fun select(tab: Int) {
                scenario.onActivity { it.findViewById<BottomNavigationView>(AppMainR.id.bottom_navigation).selectedItemId = tab }
                shadowOf(Looper.getMainLooper()).idle()
            }
            shadowOf(Looper.getMainLooper()).idle()
            starts.entries.forEachIndexed { position, (tab, screen) ->
                select(tab)
                assertEquals(listOf(screen), shown())
                scenario.onActivity { a ->
                    assertEquals(tab, a.findViewById<BottomNavigationView>(AppMainR.id.bottom_navigation).menu.getItem(position).itemId)
                    assertEquals(position, a.findViewById<ItemActiveIndicator>(AppMainR.id.itemActiveIndicator).activeItemIndex)
                }
            }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("FlightSearchFragment"), shown())
            scenario.onActivity { assertEquals(AppMainR.id.flights, it.findViewById<BottomNavigationView>(AppMainR.id.bottom_navigation).selectedItemId) }
            select(AppMainR.id.dining)
            assertEquals(listOf("ShopFragment"), shown())
        }
    }

    /** S3: app links to a tab's screen (the language restart's home, a flight's detail, the flight search, the
     *  booking home) open MainActivity on that tab's screen. */
    @Test fun s3_tabLinksOpenTheirScreens() {
        BackendStandIn.start()
        val main = "fr.pritadex.myairport.app_main.common.ui.MainActivity"
        val links = linkedMapOf("myairport://home" to "HomeFragment", "myairport://flight_search?query=AF" to "FlightSearchFragment",
            "myairport://booking_home" to "BookingFragment", "myairport://flight_details?compositeKey=AF006-1" to "FlightDetailsActivity")
        links.forEach { (uri, screen) ->
            val intent = openAppUri(uri, main).last { it.component?.className == main }
            ActivityScenario.launch<androidx.fragment.app.FragmentActivity>(intent).use { scenario ->
                var shown = emptyList<String>()
                repeat(200) {
                    if (screen !in shown) {
                        Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle()
                        scenario.onActivity { a -> shown = a.supportFragmentManager.fragments.filter { it.isVisible }
                            .flatMap { it.childFragmentManager.fragments }.filter { it.isVisible }.map { it.javaClass.simpleName } }
                        shown = shown + generateSequence { shadowOf(app).nextStartedActivity }
                            .filter { it.getStringExtra("compositeKey") == "AF006-1" }.map { it.component!!.className.substringAfterLast('.') }
                    }
                }
                assertEquals(uri, listOf(screen), shown.takeLast(1))
            }
        }
    }

    /** On the tab [tabId], taps the clickable view around the text [label] and returns the app link that it opens. */
    private fun tapLink(tabId: Int, label: String, pick: (Intent) -> Boolean): Intent {
        var link: Intent? = null
        var tapped = false
        onTab(tabId) { a ->
            if (!tapped) {
                (a.findViewById<View>(AppMainR.id.recyclerView) ?: a.window.decorView).let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 20000) }
                tapped = generateSequence(findText(a.window.decorView, label)) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }?.performClick() == true
            }
            link = link ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(pick)
            link != null
        }
        return link!!.setPackage(app.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** S4: the home's "My trips" card opens the roadmaps screen through its app link. */
    @Test fun s4_myTripsCardOpensTheRoadmaps() {
        val cls = "fr.pritadex.myairport.app_main.roadmap.ui.RoadmapsActivity"
        val started = openAppUri(tapLink(AppMainR.id.prediction, "My trips") { it.dataString == "myairport://roadmaps" }.dataString!!, cls)
        assertTrue(started.toString(), started.any { it.component?.className == cls })
    }

    /** S4: the home's "Shops and restaurants" tile opens the airport's shop, through the partner redirect (S9) on its web address. */
    @Test fun s4_shopsTileOpensTheShop() {
        val cls = "fr.pritadex.myairport.app_main.extime.ui.ExtimeRedirectionActivity"
        val link = tapLink(AppMainR.id.prediction, "Shops and restaurants") { it.dataString?.startsWith("myairport://extime_redirection?") == true }
        val redirect = openAppUri(link.dataString!!, cls).first { it.component?.className == cls }
        assertEquals("https://shop.airport.example/?utm_medium={platform}", redirect.getStringExtra("url"))
    }

    /** S8: a web item of the services menu (Formalities) opens the in-app web page on its URL. */
    @Test fun s8_servicesWebItemOpensTheWebPage() {
        val cls = "fr.pritadex.myairport.webview.ui.WebViewActivity"
        val link = tapLink(AppMainR.id.infos, "Formalities") { it.dataString?.startsWith("myairport://webview?") == true }
        val page = openAppUri(link.dataString!!, cls).first { it.component?.className == cls }
        assertTrue(page.getStringExtra("url").toString(), page.getStringExtra("url")!!.matches(Regex("https://www.airport.example/[a-zA-Z-]+/formalities")))
    }

    /** The visible view under [root] that shows [text], or null. */
    private fun findText(root: View, text: String): View? = when {
        root is TextView && root.isShown && root.text.toString() == text -> root
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    /** Starts MainActivity as StartActivity does, selects the tab [tabId], and idles until [done] holds. */
    private fun onTab(tabId: Int, done: (Activity) -> Boolean) {
        BackendStandIn.start()
        val intent = Intent().setClassName(app, "fr.pritadex.myairport.app_main.common.ui.MainActivity")
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            scenario.onActivity { it.findViewById<BottomNavigationView>(AppMainR.id.bottom_navigation).selectedItemId = tabId }
            var ok = false
            repeat(300) {
                if (!ok) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    scenario.onActivity { ok = done(it) }
                }
            }
            assertTrue(ok)
        }
    }

    /** The texts shown in the home tab's list (laid out on a tall screen). */
    private fun homeTexts(activity: Activity): List<String> {
        val list = activity.findViewById<RecyclerView>(AppMainR.id.recyclerView) ?: return emptyList()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        fun texts(v: View): List<String> = when (v) {
            is TextView -> if (v.visibility == View.VISIBLE) listOf(v.text.toString()) else emptyList()
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(list)
    }

    /** S4: for a logged user the home tab shows the points, loyalty card and advantages rows, the shortcut cards with the
     *  roadmap count, then the CMS tiles of the home page in order. */
    @Test fun s4_homeTabShowsPointsShortcutsAndCmsTiles() {
        val component = ApplicationProvider.getApplicationContext<MyAirportApplication>().appComponent as DaggerAppComponent
        BackendStandIn.start()
        runBlocking {
            // Logged in through the app's session flow: the token, then the user's details with the points balance.
            repeat(400) { if (instance.GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userSessionFlowProvider.get().updateUserSession("jane.doe@example.com", "Passw0rd!")
            // The roadmap count reads the roadmaps cache, which an earlier run of the app has filled.
            component.loyaltyRepository().getRoadmaps(FetchPolicy.NETWORK).first()
        }
        val expected = listOf("My points", "My loyalty card", "My advantages", "My trips", "My orders", "My places", "700", "2",
            "At the airport today", "Shops and restaurants", "Book a parking space", "Good to know")
        var shown = emptyList<String>()
        runCatching { onTab(AppMainR.id.prediction) { homeTexts(it).filter { t -> t.isNotBlank() }.also { t -> shown = t } == expected } }
        assertEquals(expected, shown)
    }

    /** S13: the home tab shows the flash alert of the home target; the booking tab shows the news of its target, whose link opens the web page. */
    @Test fun s13_alertAndNewsBannersShow() {
        onTab(AppMainR.id.prediction) {
            it.findViewById<TextView>(R.id.txt_info_short)?.text?.toString() == "Roadworks on the access roads to Terminal 2"
        }
        // The news's link opens the in-app web page on its web address.
        var link: Intent? = null
        var tapped = false
        onTab(AppMainR.id.parking) {
            val news = it.findViewById<View>(AppMainR.id.fragment_booking_news_info_banner)
            val shown = news?.findViewById<TextView>(R.id.txt_info_short)?.text?.toString()?.contains("New car park P7") == true
            if (shown && !tapped) tapped = news!!.findViewById<TextView>(R.id.txt_info_url).takeIf { url -> url.isShown }?.performClick() == true
            link = link ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { i -> i.dataString?.startsWith("myairport://webview?") == true }
            shown && link != null
        }
        val cls = "fr.pritadex.myairport.webview.ui.WebViewActivity"
        val page = openAppUri(link!!.dataString!!, cls).first { it.component?.className == cls }
        assertEquals("https://www.airport.example/car-parks/p7", page.getStringExtra("url"))
    }

    /** S11: picking another language on the language screen stores it and restarts the app. */
    @Test fun s11_pickAnotherLanguageStoresItAndRestarts() {
        BackendStandIn.start()
        val component = ApplicationProvider.getApplicationContext<MyAirportApplication>().appComponent as DaggerAppComponent
        val repository = component.languageRepositoryProvider.get()
        runBlocking {
            repeat(400) { if (instance.GetAppInstanceIdUseCase()() == null) Thread.sleep(50) }
            component.userSessionFlowProvider.get().updateUserSession("jane.doe@example.com", "Passw0rd!")
            LanguageSaver(repository).saveLanguage(languageOf(AppLanguage.ENGLISH))
        }
        // The profile home, its account entry, then the account menu's Language row, which a logged user sees.
        val intent = ActivityScenario.launch<Activity>(Intent().setClassName(app, ProfileHomeRoute().activityClassName)).use { home ->
            fun shown(): androidx.fragment.app.Fragment? { var f: androidx.fragment.app.Fragment? = null
                home.onActivity { a -> f = ((a as androidx.fragment.app.FragmentActivity).supportFragmentManager
                    .findFragmentById(AppMainR.id.profile_create_account_id) as androidx.navigation.fragment.NavHostFragment)
                    .childFragmentManager.primaryNavigationFragment }
                return f }
            fun waitFor(done: () -> Boolean) = repeat(400) { if (!done()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
            waitFor { shown() is fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedFragment }
            shown()!!.requireView().findViewById<View>(2114322875).performClick()
            waitFor { shown() is fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedAccountFragment }
            val language = shown()!!.requireView().findViewById<View>(2114322490)
            // Once the menu knows whether the user has a fingerprint login (its security row's toggle).
            waitFor { (shown() as fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedAccountFragment).viewModel.messageEvents.value != null && language.isShown }
            assertTrue("the Language row shows", language.isShown)
            language.performClick()
            var started: Intent? = null
            waitFor { started = started ?: shadowOf(app).nextStartedActivity; started != null }
            started!!
        }
        assertEquals("fr.pritadex.myairport.app_main.profile.language.ui.LanguageActivity", intent.component?.className)
        val started = mutableListOf<Intent>()
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            var rows = 0
            repeat(400) {
                if (rows < 2) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    scenario.onActivity { rows = it.findViewById<RecyclerView>(AppMainR.id.languageList).childCount }
                }
            }
            scenario.onActivity { assertEquals(2, it.findViewById<RecyclerView>(AppMainR.id.languageList).adapter?.itemCount) }
            // The rows follow AppLanguage: French first.
            scenario.onActivity { it.findViewById<RecyclerView>(AppMainR.id.languageList).getChildAt(0).performClick() }
            repeat(400) {
                if (started.isEmpty()) {
                    Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
                    generateSequence { shadowOf(app).nextStartedActivity }.forEach(started::add)
                }
            }
        }
        val stored = runBlocking { LanguageProvider(repository).fetchLanguages() as Language? }
        assertEquals("fr-FR", stored?.culture?.languageCultureName)
        assertTrue(started.toString(), started.any {
            it.component?.className == "fr.pritadex.myairport.common.ProcessPhoenix" ||
                it.component?.className == "fr.pritadex.myairport.app_main.common.ui.MainActivity" &&
                it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
        })
        // Back to English for the tests that follow: the store outlives one test.
        runBlocking { LanguageSaver(repository).saveLanguage(languageOf(AppLanguage.ENGLISH)) }
    }
}
