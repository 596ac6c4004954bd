package fr.pritadex.myairport

import android.app.Activity
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.language.LanguageProvider
import app.language.LanguageSaver
import app.locale.AppLanguage
import app.mapper.languageOf
import app.navigation.ProfileHomeRoute
import app.update.AppEnabledChecker
import backend.BackendStandIn
import backend.RoadmapEndpoints
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.app_main.common.ui.ItemActiveIndicator
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeAnonymousFragment
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedAccountFragment
import fr.pritadex.myairport.core.domain.model.language.Language
import fr.pritadex.myairport.framework.notification.cache.model.NotificationTokenEntity
import fr.pritadex.myairport.notification.service.AdpFirebaseMessagingService
import instance.GetAppInstanceIdUseCase
import io.paperdb.Paper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Start jobs: the main shell, deep links, home, terms, web page, partner redirect, developer panel, language, banners. */
@RunWith(RobolectricTestRunner::class)
// LEGACY graphics, as the launcher: under NATIVE a Firebase background coroutine fails and Crashlytics ends the process.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class StartJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun standIn() { BackendStandIn.start() }
    }

    /** S3: an app URI opens the activity its route names, as the web redirector's link to it does. */
    @Test fun s3_appUriOpensItsActivity() {
        followTo("fr.pritadex.myairport.app_main.profile.loyalty.ui.LoyaltyCardActivity", appLink("myairport://loyalty_card"))
        // The web redirector's link opens the page it names, with a further parameter after it.
        followTo("fr.pritadex.myairport.app_main.profile.loyalty.ui.LoyaltyCardActivity",
            appLink("https://links.myairport.example/web?page=loyalty_card&utm_source=mail"))
    }

    /** S9: the partner link opens the redirect screen, which hands the URL on after 3 s and closes. */
    @Test fun s9_partnerRedirectHandsOnTheUrlAndCloses() {
        val redirect = followTo("fr.pritadex.myairport.app_main.extime.ui.ExtimeRedirectionActivity",
            appLink("myairport://extime_redirection?url=https://shop.example/?utm_medium={platform}"))
        assertEquals("https://shop.example/?utm_medium={platform}", redirect.getStringExtra("url"))
        ActivityScenario.launch<Activity>(redirect).use { scenario -> assertTrue(waitFor { scenario.activity.isFinishing }) }
        // The URL goes to the system (a browser), with the platform filled in, not to the app's own screens.
        val handedOn = generateSequence { shadowOf(application).nextStartedActivity }.toList()
        assertTrue(handedOn.toString(), handedOn.any { it.action == Intent.ACTION_VIEW && it.component == null &&
            it.dataString == "https://shop.example/?utm_medium=Android" })
    }

    /**
     * S6: on a fresh install (the app's data cleared), the launcher shows the onboarding, then the start terms with their
     * title and the bundled terms page; a refusal, confirmed in its dialog, ends the app. Launched again, the terms
     * accepted open the main screen, and the acceptance is stored.
     */
    @Test fun s6_startTermsRefusedEndTheAppAndAcceptedOpenTheMainScreen() {
        clearAppData()
        ActivityScenario.launch<Activity>(launcher()).use { start ->
            answerStartScreen(start.activity, followTo(ONBOARDING_ACTIVITY)) { it.activity.findViewById<View>(AppMainR.id.btn_skip).performClick() }
            answerStartScreen(start.activity, followTo(START_TERMS_ACTIVITY)) { terms ->
                val url = waitForValue { shadowOf(terms.activity.findViewById<WebView>(R.id.terms_webView)).lastLoadedUrl }
                assertTrue(url.toString(), url.toString().matches(Regex("file:///android_asset/termsofuse/(fr|en)/terms_of_use.htm")))
                // The page it loads is one of the app's assets.
                assertTrue(application.assets.open(url.toString().removePrefix("file:///android_asset/")).use { String(it.readBytes()) }.contains("</html>"))
                // The header shows the document's title; the accept and refuse buttons show in their bar.
                val title = { terms.activity.findViewById<TextView>(R.id.heading_title).text.toString() }
                waitFor { title() == application.getString(R.string.legal_title_mobile_app) }
                assertEquals(application.getString(R.string.legal_title_mobile_app), title())
                assertTrue(listOf(R.id.terms_accept, R.id.terms_refuse).all { with(terms.activity) { findViewById<View>(it).isShown && findViewById<View>(it).parent === findViewById<View>(R.id.button_layout) } })
                assertTrue("an empty header button shows", !terms.activity.findViewById<View>(R.id.headerActionBtn).isShown)
                terms.activity.findViewById<Button>(R.id.terms_refuse).performClick()
                val dialog = waitForValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
                assertEquals(application.getString(R.string.terms_accept_alert_message), dialog!!.findViewById<TextView>(android.R.id.message)?.text?.toString())
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            }
            assertTrue("a refusal ends the app", waitFor { start.activity.isFinishing })
        }
        assertTrue(!runBlocking { AppEnabledChecker(component.appRepository()).isAppEnabled() })
        // Launched again: the onboarding skipped and the terms accepted (the link follower's way) open the main screen.
        followTo(MAIN_ACTIVITY, launcher())
        // The acceptance is stored where the app reads it (the widgets' refresh, R10).
        assertTrue(runBlocking { AppEnabledChecker(component.appRepository()).isAppEnabled() })
    }

    /**
     * S10: five long presses on the profile home's footer open the developer panel, which shows the app's instance id,
     * and the push token that Firebase handed the app (outside state, see [firebaseHoldsPushToken]) with the
     * registration id that the backend gave for it; its copy-all card copies the three.
     */
    @Test fun s10_fiveLongPressesOnTheProfileFooterOpenTheDeveloperPanel() {
        signOut()
        firebaseHoldsPushToken("fcm-token-s10")
        Robolectric.setupService(AdpFirebaseMessagingService::class.java).onNewToken("fcm-token-s10")
        waitFor { Paper.book().read<NotificationTokenEntity>("notification_token")?.registrationId == RoadmapEndpoints.devices["fcm-token-s10"] }
        val panel = ActivityScenario.launch<Activity>(Intent().setClassName(application, ProfileHomeRoute().activityClassName)).use { scenario ->
            waitFor { scenario.shown() is ProfileHomeAnonymousFragment }
            val version = (scenario.shown() as ProfileHomeAnonymousFragment).footerWidget.findViewById<View>(2114322736)
            repeat(5) { longPress(version) }
            followTo("fr.pritadex.myairport.app_main.developer.ui.DeveloperPanelActivity")
        }
        val expected = listOf(runBlocking { GetAppInstanceIdUseCase()() }.toString(), "fcm-token-s10", RoadmapEndpoints.devices["fcm-token-s10"])
        ActivityScenario.launch<Activity>(panel).use { scenario ->
            val ids = listOf(AppMainR.id.firstTextView, AppMainR.id.secondTextView, AppMainR.id.thirdTextView)
            val shown = { ids.map { scenario.activity.findViewById<TextView>(it).text.toString() } }
            waitFor { shown() == expected }
            assertEquals(expected, shown())
            // The fourth card says what it does, and a tap copies the three values together.
            val copyAll = scenario.activity.findViewById<View>(AppMainR.id.copyAllCardView)
            assertEquals(listOf(application.getString(AppMainR.string.developer_panel_copy_all)), texts(copyAll))
            copyAll.performClick()
            val copied = application.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
            assertTrue(copied, expected.all { it.toString() in copied })
        }
    }

    /** S2: the main shell opens on the flights tab, the bar's first; each tab shows its graph's start screen with the
     *  active indicator under its item; the back key then shows the flights tab alone, and the tabs switch on. */
    @Test fun s2_mainShellShowsEachTabsStartScreenAndBackLeadsToTheFirstTab() {
        val starts = linkedMapOf(AppMainR.id.flights to "FlightSearchFragment", AppMainR.id.dining to "ShopFragment",
            AppMainR.id.prediction to "HomeFragment", AppMainR.id.parking to "BookingFragment", AppMainR.id.infos to "ServiceFragment")
        launchMain(AppMainR.id.flights).use { scenario ->
            val bar = { scenario.activity.findViewById<BottomNavigationView>(AppMainR.id.bottom_navigation) }
            fun shown() = scenario.activity.supportFragmentManager.fragments.filter { it.isVisible }
                .flatMap { it.childFragmentManager.fragments }.filter { it.isVisible }.map { it.javaClass.simpleName }
            fun select(tab: Int) { bar().selectedItemId = tab; idle() }
            idle()
            starts.entries.forEachIndexed { position, (tab, screen) ->
                select(tab)
                assertEquals(listOf(screen), shown())
                assertEquals(tab, bar().menu.getItem(position).itemId)
                assertEquals(position, scenario.activity.findViewById<ItemActiveIndicator>(AppMainR.id.itemActiveIndicator).activeItemIndex)
            }
            scenario.activity.onBackPressedDispatcher.onBackPressed()
            idle()
            assertEquals(listOf("FlightSearchFragment"), shown())
            assertEquals(AppMainR.id.flights, bar().selectedItemId)
            select(AppMainR.id.dining)
            assertEquals(listOf("ShopFragment"), shown())
        }
    }

    /** S3: app links to a tab's screen (the language restart's home, a flight's detail, the flight search, the
     *  booking home) open MainActivity on that tab's screen. */
    @Test fun s3_tabLinksOpenTheirScreens() {
        val links = linkedMapOf("myairport://home" to "HomeFragment", "myairport://flight_search?query=AF" to "FlightSearchFragment",
            "myairport://booking_home" to "BookingFragment")
        links.forEach { (uri, screen) ->
            ActivityScenario.launch<FragmentActivity>(followTo(MAIN_ACTIVITY, appLink(uri))).use { scenario ->
                assertTrue(uri, waitFor { scenario.shownFragment(screen) != null })
            }
        }
        val detail = followTo("fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity", appLink("myairport://flight_details?compositeKey=AF006-1"))
        assertEquals("AF006-1", detail.getStringExtra("compositeKey"))
    }

    /** S4: the home's "Shops and restaurants" tile opens the airport's shop, through the partner redirect (S9) on its web address. */
    @Test fun s4_shopsTileOpensTheShop() {
        val redirect = tapOnHome("Shops and restaurants", "fr.pritadex.myairport.app_main.extime.ui.ExtimeRedirectionActivity")
        assertEquals("https://shop.airport.example/?utm_medium={platform}", redirect.getStringExtra("url"))
    }

    /** S8: a web item of the services menu (Formalities) opens the in-app web page, which loads its URL under its title. */
    @Test fun s8_servicesWebItemOpensTheWebPage() {
        val page = launchMain(AppMainR.id.infos).use { scenario ->
            assertTrue(waitFor { clickText(layout(scenario.activity.window.decorView), "Formalities") })
            followTo("fr.pritadex.myairport.webview.ui.WebViewActivity")
        }
        ActivityScenario.launch<Activity>(page).use { scenario ->
            idle()
            val url = shadowOf(scenario.activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl.toString()
            assertTrue(url, url.matches(Regex("https://www.airport.example/[a-zA-Z-]+/formalities")))
            assertEquals("Formalities", scenario.activity.findViewById<TextView>(R.id.url_title).text.toString())
        }
    }

    /** S4: for a user signed in who has opened the roadmaps before (from the home's "My trips" card), the home tab shows
     *  the points, loyalty card and advantages rows, the shortcut cards with the roadmap count, then the CMS tiles. */
    @Test fun s4_homeTabShowsPointsShortcutsAndCmsTiles() {
        signIn()
        ActivityScenario.launch<FragmentActivity>(tapOnHome("My trips", ROADMAPS_ACTIVITY)).use { scenario ->
            waitFor { (scenario.activity.findViewById<RecyclerView>(AppMainR.id.vRoadmapsRecyclerView).adapter?.itemCount ?: 0) >= 2 }
        }
        val expected = listOf("My points", "My loyalty card", "My advantages", "My trips", "My orders", "My places", "700", "2",
            "At the airport today", "Shops and restaurants", "Book a parking space", "Good to know")
        var shown = emptyList<String>()
        launchMain(AppMainR.id.prediction).use { scenario ->
            waitFor { shown = texts(scenario.activity.findViewById<RecyclerView>(AppMainR.id.recyclerView)?.let(::layout)).filter { it.isNotBlank() }; shown == expected }
        }
        assertEquals(expected, shown)
    }

    /** S13: the home tab shows the flash alert of the home target; the booking tab shows the news of its target, whose link opens the web page. */
    @Test fun s13_alertAndNewsBannersShow() {
        launchMain(AppMainR.id.prediction).use { scenario ->
            assertTrue(waitFor { scenario.activity.findViewById<TextView>(R.id.txt_info_short)?.text?.toString() == "Roadworks on the access roads to Terminal 2" })
        }
        launchMain(AppMainR.id.parking).use { scenario ->
            val news = { scenario.activity.findViewById<View>(AppMainR.id.fragment_booking_news_info_banner) }
            assertTrue(waitFor { news()?.findViewById<TextView>(R.id.txt_info_short)?.text?.toString()?.contains("New car park P7") == true })
            // The news's link opens the in-app web page on its web address.
            assertTrue(waitFor { news()!!.findViewById<TextView>(R.id.txt_info_url).takeIf { it.isShown }?.performClick() == true })
            assertEquals("https://www.airport.example/car-parks/p7", followTo("fr.pritadex.myairport.webview.ui.WebViewActivity").getStringExtra("url"))
        }
    }

    /** S11: picking another language on the language screen stores it and restarts the app, which then reads it (its French addresses). */
    @Test fun s11_pickAnotherLanguageStoresItAndRestarts() {
        val repository = component.languageRepositoryProvider.get()
        runBlocking { LanguageSaver(repository).saveLanguage(languageOf(AppLanguage.ENGLISH)) }
        // The account menu's Language row, which a signed-in user sees.
        val intent = openAccountMenu().use { menu ->
            val language = menu.shown()!!.requireView().findViewById<View>(2114322490)
            // Once the menu knows whether the user has a fingerprint login (its security row's toggle).
            waitFor { (menu.shown() as ProfileHomeLoggedAccountFragment).viewModel.messageEvents.value != null && language.isShown }
            assertTrue("the Language row shows", language.isShown)
            language.performClick()
            followTo("fr.pritadex.myairport.app_main.profile.language.ui.LanguageActivity")
        }
        try {
            val started = mutableListOf<Intent>()
            ActivityScenario.launch<Activity>(intent).use { scenario ->
                val list = { scenario.activity.findViewById<RecyclerView>(AppMainR.id.languageList) }
                waitFor { list().childCount >= 2 }
                assertEquals(2, list().adapter?.itemCount)
                // The rows follow AppLanguage: French first.
                list().getChildAt(0).performClick()
                waitFor { generateSequence { shadowOf(application).nextStartedActivity }.forEach(started::add); started.isNotEmpty() }
            }
            val stored = runBlocking { LanguageProvider(repository).fetchLanguages() as Language? }
            assertEquals("fr-FR", stored?.culture?.languageCultureName)
            // The app now reads French: signed out, the legal terms' link opens the French address.
            assertEquals("https://www.airport.example/fr-FR/personal-data/online-services",
                openLegalTerms().use { it.legalDocumentUrl(AppMainR.id.privacyPolicyPersonalDataOnlineServices) })
            assertTrue(started.toString(), started.any {
                it.component?.className == "fr.pritadex.myairport.common.ProcessPhoenix" ||
                    it.component?.className == MAIN_ACTIVITY && it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0
            })
        } finally {
            // Back to English for the tests that follow, even after a failed check: the store outlives one test.
            runBlocking { LanguageSaver(repository).saveLanguage(languageOf(AppLanguage.ENGLISH)) }
        }
    }
}
