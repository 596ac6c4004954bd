package fr.pritadex.myairport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.cms.tile.JalteRelRedirectable
import app.main.list.ParkingViewHolder
import app.navigation.ProfileHomeRoute
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import di.DaggerAppComponent
import fr.pritadex.myairport.app_main.R as AppMainR
import fr.pritadex.myairport.app_main.booking.main.ui.BookingFragment
import fr.pritadex.myairport.app_main.poi.ui.PoiDetailsActivity
import fr.pritadex.myairport.app_main.booking.shopping.ui.ShoppingCartActivity
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeAnonymousFragment
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedAccountFragment
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedFragment
import fr.pritadex.myairport.app_main.profile.legalterms.ui.LegalTermsFragment
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.core.domain.model.booking.Parking
import instance.GetAppInstanceIdUseCase
import io.paperdb.Paper
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/* What the job tests share: waits, the link follower, the view look-ups, the sign-in and the paths they start from. */

const val MAIN_ACTIVITY = "fr.pritadex.myairport.app_main.common.ui.MainActivity"
const val ONBOARDING_ACTIVITY = "fr.pritadex.myairport.app_main.onboarding.ui.OnBoardingActivity"
const val START_TERMS_ACTIVITY = "fr.pritadex.myairport.terms.ui.StartTermsOfUseActivity"
const val MAP_ACTIVITY = "fr.pritadex.myairport.app_map.ui.MapActivity"
const val JANE = "jane.doe@example.com"
const val JANE_PASSWORD = "Passw0rd!"

val application: MyAirportApplication get() = ApplicationProvider.getApplicationContext()
val component: DaggerAppComponent get() = application.appComponent as DaggerAppComponent

/** Runs the main looper until [done] holds, up to [tries] times (20 s), leaving 50 ms each time for the stand-in's HTTP answers. */
fun waitFor(tries: Int = 400, done: () -> Boolean): Boolean {
    repeat(tries) { if (done()) return true; Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
    return done()
}

/** Runs the main looper until [value] gives something (see [waitFor]); that value, or null. */
fun <T> waitForValue(value: () -> T?): T? {
    var found: T? = null
    waitFor { found = value(); found != null }
    return found
}

/** Runs what the main looper has due now (and, with [ms], what falls due within that time). */
fun idle(ms: Long = 0) = if (ms == 0L) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** The scenario's activity, to read its views. */
val <A : Activity> ActivityScenario<A>.activity: A get() { var a: A? = null; onActivity { a = it }; return a!! }

@Suppress("UNCHECKED_CAST")
private val ActivityScenario<*>.anyActivity: Activity get() = (this as ActivityScenario<Activity>).activity

/** The app link [uri] as the system hands it to the app (the manifest gives the app's VIEW links to StartActivity). */
fun appLink(uri: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(application.packageName)
    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

/** The launcher's intent for the app, as the home screen starts it. */
fun launcher(): Intent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

/**
 * The app's data cleared, as the system's settings clear it: a fresh install. The app's start-up writes are awaited
 * first (the instance id), then Paper's store is emptied.
 */
fun clearAppData() {
    waitFor { runBlocking { GetAppInstanceIdUseCase()() } != null }
    Paper.book().destroy()
}

/**
 * The screen [screen] that the start screen [start] opened for its result (the onboarding, the start terms) shown;
 * [use] acts on it as a user does, and the result it ends with goes back to the start screen, as the system hands it.
 */
fun answerStartScreen(start: Activity, screen: Intent, use: (ActivityScenario<Activity>) -> Unit) =
    ActivityScenario.launchActivityForResult<Activity>(screen).use { scenario ->
        use(scenario)
        idle()
        shadowOf(start).receiveResult(screen, scenario.result.resultCode, scenario.result.resultData)
        idle()
    }

/** The start terms' accept button tapped once it shows. */
fun acceptTerms(terms: ActivityScenario<Activity>) {
    assertTrue("the start terms show their accept button", waitFor { terms.activity.findViewById<View>(R.id.terms_accept)?.isShown == true })
    terms.activity.findViewById<View>(R.id.terms_accept).performClick()
}

/**
 * Follows the activities that the app starts (after starting [from], when given) up to the first of [className], and
 * returns its intent. An app link that the app opens through the system is handed back to the app as the system does
 * (Robolectric only records it), and a screen that hands a link on (the start screen, the main screen) is started.
 * The onboarding and the start terms that the start screen shows while the terms were never accepted are gone through
 * as a user does: the onboarding skipped, the terms accepted.
 */
fun followTo(className: String, from: Intent? = null): Intent {
    val started = mutableListOf<Intent>()
    val scenarios = mutableListOf<ActivityScenario<Activity>>()
    try {
        from?.let { scenarios += ActivityScenario.launch<Activity>(it) }
        var found: Intent? = null
        waitFor {
            while (found == null) {
                val next = shadowOf(application).nextStartedActivity ?: break
                started += next
                val link = Intent(next).setPackage(application.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                when {
                    next.component?.className == className -> found = next
                    next.component?.className == ONBOARDING_ACTIVITY -> answerStartScreen(scenarios.last().activity, next) {
                        it.activity.findViewById<View>(AppMainR.id.btn_skip).performClick()
                    }
                    next.component?.className == START_TERMS_ACTIVITY -> answerStartScreen(scenarios.last().activity, next, ::acceptTerms)
                    next.data == null || scenarios.size > 4 -> {}
                    next.component == null && application.packageManager.resolveActivity(link, 0) != null -> scenarios += ActivityScenario.launch<Activity>(link)
                    next.component?.packageName == application.packageName -> scenarios += ActivityScenario.launch<Activity>(next)
                }
            }
            found != null
        }
        return found ?: throw AssertionError("$className not started; the app started ${started.map { it.component?.className ?: it.dataString }}")
    } finally {
        scenarios.asReversed().forEach { it.close() }
    }
}

/** Lays [view] out on a tall screen (1080 x 20000), so that a list binds all its rows. */
fun <V : View> layout(view: V): V = view.apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
}

/** The texts of the visible text views under [view]. */
fun texts(view: View?): List<String> = when {
    view == null || view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The first visible view under [root] that shows [text]. */
fun findText(root: View?, text: String): View? = when {
    root == null || root.visibility != View.VISIBLE -> null
    root is TextView -> root.takeIf { it.text.toString() == text }
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
    else -> null
}

/** Taps the view that takes the clicks around the text [text] under [root]; whether there was one. */
fun clickText(root: View?, text: String): Boolean =
    generateSequence(findText(root, text)) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }?.performClick() == true

/** Taps the row at [position] of [list], scrolled to it as a user scrolls. */
fun clickRow(list: RecyclerView, position: Int) {
    list.scrollToPosition(position)
    layout(list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** The row holders that [list] shows, laid out on a tall screen. */
fun rows(list: RecyclerView?): List<RecyclerView.ViewHolder> =
    list?.let { layout(it); (0 until it.childCount).map { i -> it.getChildViewHolder(it.getChildAt(i)) } }.orEmpty()

/** Every fragment of [activity], nested ones included. */
fun allFragments(activity: Activity): List<Fragment> {
    fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::all)
    return (activity as FragmentActivity).supportFragmentManager.fragments.flatMap(::all)
}

/** Every visible fragment of [activity], nested ones included. */
fun shownFragments(activity: Activity): List<Fragment> = allFragments(activity).filter { it.isVisible }

/** The first visible fragment of type [F] in the scenario's activity. */
inline fun <reified F : Fragment> ActivityScenario<*>.shownFragment(): F? =
    shownFragmentsOf(this).filterIsInstance<F>().firstOrNull()

/** The visible fragment of the scenario's activity whose class is named [simpleName]. */
fun ActivityScenario<*>.shownFragment(simpleName: String): Fragment? =
    shownFragmentsOf(this).firstOrNull { it.javaClass.simpleName == simpleName }

/** Every visible fragment of the scenario's activity. */
fun shownFragmentsOf(scenario: ActivityScenario<*>): List<Fragment> = shownFragments(scenario.anyActivity)

/** The screen that the nav host [hostId] of the scenario's activity shows (by default the profile's). */
fun ActivityScenario<*>.shown(hostId: Int = AppMainR.id.profile_create_account_id): Fragment? {
    val host = (anyActivity as FragmentActivity).supportFragmentManager.findFragmentById(hostId) as? NavHostFragment
    return host?.childFragmentManager?.primaryNavigationFragment ?: host?.childFragmentManager?.fragments?.firstOrNull()
}

/** The dialog fragment tagged [tag] in the activity or under its shown fragments. */
fun ActivityScenario<*>.sheet(tag: String): DialogFragment? {
    val activity = anyActivity as FragmentActivity
    return (listOf(activity.supportFragmentManager) + shownFragments(activity).flatMap { listOf(it.childFragmentManager, it.parentFragmentManager) })
        .firstNotNullOfOrNull { it.findFragmentByTag(tag) } as? DialogFragment
}

/** A press held on [view] past the long-press time, then released, as a finger does it. */
fun longPress(view: View) {
    val down = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    idle(ViewConfiguration.getLongPressTimeout() + 100L)
    view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
}

/**
 * A finger drawn down [view] (laid out on a tall screen) from its top, as a pull to refresh, then a second of the
 * display's frames. Robolectric draws no frames, and its own run of a view animation ends it without the view's end
 * call (View.onAnimationEnd), which is what starts the refresh (robolectric/robolectric#5375). So each frame draws the
 * view's children at the frame's time, as the display does, from the release on: the spinner's move runs and ends as on a device.
 */
fun pullDown(view: ViewGroup) {
    layout(view)
    val down = SystemClock.uptimeMillis()
    fun touch(action: Int, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 540f, y, 0))
    touch(MotionEvent.ACTION_DOWN, 10f)
    (1..20).forEach { touch(MotionEvent.ACTION_MOVE, 10f + it * 60f); idle(16) }
    touch(MotionEvent.ACTION_UP, 1210f)
    val drawChild = ViewGroup::class.java.getDeclaredMethod("drawChild", Canvas::class.java, View::class.java, Long::class.javaPrimitiveType)
        .apply { isAccessible = true }
    val canvas = Canvas(Bitmap.createBitmap(1080, 2000, Bitmap.Config.ARGB_8888))
    repeat(60) { (0 until view.childCount).forEach { drawChild(view, canvas, view.getChildAt(it), SystemClock.uptimeMillis()) }; idle(16) }
}

/**
 * The app opened from the launcher (through the start terms, accepted when they show): MainActivity as StartActivity
 * opens it, on the bottom bar's tab [tab]. Once the app has started (StartActivity then hands a launcher start on to
 * nothing: the system brings the app's main screen back), MainActivity is opened again.
 */
fun launchMain(tab: Int): ActivityScenario<FragmentActivity> =
    ActivityScenario.launch<FragmentActivity>(
        if (application.initialized) Intent().setClassName(application, MAIN_ACTIVITY) else followTo(MAIN_ACTIVITY, launcher())
    ).also { scenario ->
        scenario.onActivity { it.findViewById<BottomNavigationView>(AppMainR.id.bottom_navigation).selectedItemId = tab }
    }

/** Signs [email] in through the app's session flow, as the login screen ends: the token, then the user's details. */
fun signIn(email: String = JANE, password: String = JANE_PASSWORD) {
    waitFor { runBlocking { GetAppInstanceIdUseCase()() } != null }
    runBlocking { component.userSessionFlowProvider.get().updateUserSession(email, password) }
}

/** No user signed in (an earlier test may have left one). */
fun signOut() = runBlocking { component.userRepositoryProvider.get().run { clearCache(); clearUserData() } }

/** Signed in as [email], the profile home opened as its route opens it, and its account entry tapped: the account menu. */
fun openAccountMenu(email: String = JANE, password: String = JANE_PASSWORD): ActivityScenario<Activity> {
    signIn(email, password)
    val scenario = ActivityScenario.launch<Activity>(Intent().setClassName(application, ProfileHomeRoute().activityClassName))
    waitFor { scenario.shown() is ProfileHomeLoggedFragment }
    scenario.shown()!!.requireView().findViewById<View>(2114322875).performClick()
    waitFor { scenario.shown() is ProfileHomeLoggedAccountFragment }
    return scenario
}

/** Signed out, the profile home opened as its route opens it, and its terms of use button tapped: the legal terms. */
fun openLegalTerms(): ActivityScenario<Activity> {
    signOut()
    val scenario = ActivityScenario.launch<Activity>(Intent().setClassName(application, ProfileHomeRoute().activityClassName))
    waitFor { scenario.shown() is ProfileHomeAnonymousFragment }
    scenario.shown()!!.requireView().findViewById<View>(2114322575).performClick()
    waitFor { scenario.shown() is LegalTermsFragment }
    return scenario
}

/** The address that the terms screen loads, opened by the legal terms' link [linkId]. */
fun ActivityScenario<Activity>.legalDocumentUrl(linkId: Int): String? {
    shown()!!.requireView().findViewById<View>(linkId).performClick()
    return ActivityScenario.launch<Activity>(followTo("fr.pritadex.myairport.terms.ui.TermsOfUseActivity")).use { terms ->
        waitForValue { shadowOf(terms.activity.findViewById<WebView>(R.id.terms_webView)).lastLoadedUrl }
    }
}

/**
 * Outside state that Robolectric has no way to make: the push token that Firebase got from Play services, as its token
 * store keeps it (sender 123456789012, this app version; the no-backup marker says it was not restored from a backup).
 */
fun firebaseHoldsPushToken(token: String) {
    val context = FirebaseApp.getInstance().applicationContext
    FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
    File(ContextCompat.getNoBackupFilesDir(context), "com.google.android.gms.appid-no-backup").createNewFile()
    val version = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toString()
    context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit().putString("|T|123456789012|*",
        JSONObject().put("token", token).put("appVersion", version).put("timestamp", System.currentTimeMillis()).toString()).commit()
}

/**
 * Outside state that Robolectric has no way to make: the on-demand map module (R.string.poi_mapper) installed by Play
 * as a split of the app, as the package's splits list it. Its code is no part of this build, and Play's install
 * service does not run here.
 */
fun mapModuleInstalledByPlay() {
    val info = shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName)
    info.splitNames = arrayOf(application.getString(R.string.poi_mapper))
    info.applicationInfo!!.splitNames = info.splitNames
    info.applicationInfo!!.splitSourceDirs = arrayOf(info.applicationInfo!!.sourceDir)
}

/** The booking tab's tile whose link starts with [uri] tapped; the intent of the [className] screen that it leads to. */
fun tapBookingTile(uri: String, className: String): Intent = launchMain(AppMainR.id.parking).use { scenario ->
    var tile: View? = null
    waitFor {
        val booking = scenario.shownFragment<BookingFragment>() ?: return@waitFor false
        val position = booking.viewModel.menuItems.value.orEmpty().indexOfFirst { (it as? JalteRelRedirectable)?.redirectionUri?.toString()?.startsWith(uri) == true }
        val list = booking.view?.findViewById<RecyclerView>(AppMainR.id.fragment_booking_recyclerview) ?: return@waitFor false
        if (position >= 0) { list.scrollToPosition(position); tile = layout(list).findViewHolderForAdapterPosition(position)?.itemView }
        tile != null
    }
    generateSequence(tile) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    followTo(className)
}

/** The booking tab's "Book a parking space" tile tapped: [test] runs on the main screen that shows the parking search. */
fun openParkingSearch(test: (ActivityScenario<FragmentActivity>) -> Unit) =
    ActivityScenario.launch<FragmentActivity>(tapBookingTile("myairport://booking_parking_search", MAIN_ACTIVITY)).use(test)

/** In the parking search, Terminal 1 picked in the terminal sheet, then the search button pressed for the offers. */
fun searchTerminalOneOffers(scenario: ActivityScenario<FragmentActivity>) {
    waitFor { scenario.activity.findViewById<View>(AppMainR.id.button_parking_search)?.isShown == true }
    scenario.activity.findViewById<View>(AppMainR.id.button_parking_search).performClick()
    assertTrue("the terminal sheet lists Terminal 1", waitFor {
        scenario.sheet("BookingTerminalFragment")?.dialog?.window?.decorView?.let { clickText(layout(it), "Terminal 1") } == true
    })
    waitFor { scenario.activity.findViewById<TextView>(AppMainR.id.button_parking_search).text.toString() == "Terminal 1" }
    scenario.activity.findViewById<View>(AppMainR.id.button_parking_invoice).performClick()
}

/**
 * Books the Terminal 1 offer [name] from the parking search ([valet] fills the eco-valet form that a valet offer opens);
 * the intent of the shopping cart that the booking opens. In a [newCart], an earlier test's cart is cleared as the app
 * clears it (another test may have reset the stand-in's carts).
 */
fun bookOffer(name: String = "Parking PX", newCart: Boolean = true, valet: ((ActivityScenario<FragmentActivity>) -> Unit)? = null): Intent {
    if (newCart) runBlocking { component.bookingRepositoryProvider.get().clearAllLocalCache() }
    var cart: Intent? = null
    openParkingSearch { scenario ->
        searchTerminalOneOffers(scenario)
        val offer = waitForValue {
            rows(scenario.shownFragment("ParkingResultsFragment")?.view?.findViewById(AppMainR.id.recyclerview_parking_results))
                .filterIsInstance<ParkingViewHolder>().firstOrNull { (it.item as? Parking)?.productName == name }
        }
        offer!!.bookButton.performClick()
        if (valet != null) {
            waitFor { scenario.shownFragment("ParkingEcoValetInformationFragment") != null }
            valet(scenario)
        }
        cart = followTo(ShoppingCartActivity::class.java.name)
    }
    return cart!!
}

/** Follows the points-conversion link with [partner] through the partner chooser; [test] runs on the partner's [activity]. */
fun openConversion(partner: String, activity: Class<*>, test: (ActivityScenario<FragmentActivity>) -> Unit) {
    val chooser = followTo("fr.pritadex.myairport.app_main.profile.points.ui.PointConversionActivity", appLink("myairport://points_conversion?partner=$partner"))
    val toPartner = ActivityScenario.launch<Activity>(chooser).use { scenario ->
        waitForValue { shadowOf(scenario.activity).nextStartedActivityForResult?.intent }
    }
    assertEquals(activity.name, toPartner!!.component?.className)
    ActivityScenario.launch<FragmentActivity>(toPartner).use(test)
}

const val ROADMAPS_ACTIVITY = "fr.pritadex.myairport.app_main.roadmap.ui.RoadmapsActivity"

/** The home tab's row or card [label] tapped: the intent of the [className] screen that it leads to. */
fun tapOnHome(label: String, className: String): Intent = launchMain(AppMainR.id.prediction).use { scenario ->
    assertTrue("the home shows $label", waitFor { scenario.activity.findViewById<RecyclerView>(AppMainR.id.recyclerView)?.let { clickText(layout(it), label) } == true })
    followTo(className)
}

/** The shop tab's "Fashion" universe tile, then the place [name] in its places list: the intent of the detail it opens. */
fun tapPlace(name: String): Intent = launchMain(AppMainR.id.dining).use { scenario ->
    assertTrue("the shop tab shows the Fashion tile", waitFor {
        clickText(scenario.activity.findViewById<View>(AppMainR.id.view_pager)?.findViewById<RecyclerView>(R.id.recycler_view)?.let(::layout), "Fashion")
    })
    assertTrue("the places list shows $name", waitFor {
        scenario.shownFragment("ShopPoiResultsFragment")?.view?.findViewById<RecyclerView>(AppMainR.id.recycler_view)
            ?.let { list -> rows(list).firstOrNull { name in texts(it.itemView) }?.itemView?.performClick() } == true
    })
    followTo(PoiDetailsActivity::class.java.name)
}

/** The place [name] bookmarked with its detail's header button; its id. */
fun bookmarkPlace(name: String): Long = ActivityScenario.launch<PoiDetailsActivity>(tapPlace(name)).use { scenario ->
    waitFor { scenario.activity.poi != null }
    if (scenario.activity.poiDetailsViewModel.isBookmarkedLiveData.value != true) scenario.activity.findViewById<View>(R.id.btnBack).performClick()
    assertTrue(waitFor { scenario.activity.poiDetailsViewModel.isBookmarkedLiveData.value == true })
    scenario.activity.poi!!.id
}

const val FLIGHT_DETAILS_ACTIVITY = "fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity"

/** The detail of flight AF006 of 17 December 2026, opened by its link as a results row opens it. */
fun flightDetailByItsLink(): Intent = followTo(FLIGHT_DETAILS_ACTIVITY, appLink("myairport://flight_details?compositeKey=20261217-AF006-D"))
