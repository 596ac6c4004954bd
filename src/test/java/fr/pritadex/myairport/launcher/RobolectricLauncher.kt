package fr.pritadex.myairport.launcher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import backend.BackendStandIn
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import kotlin.system.exitProcess

/** Starts the app as a user would (its launcher Activity, via the manifest's MAIN/LAUNCHER filter, or an app URI
 *  given as the first argument, as a deep link would), with Robolectric as the host, prints the visible view tree. */
@RunWith(RobolectricTestRunner::class)
class AppLaunch {
    companion object {
        /** The backend stand-in runs in this process; the app's base URL points at it. */
        @BeforeClass @JvmStatic fun startBackend() {
            println("Backend stand-in: ${BackendStandIn.start()}")
        }
    }

    @Test fun launch() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val uri = System.getProperty("app.uri").orEmpty()
        val intent = if (uri.isNotBlank()) Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)
        else app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        println("Launcher: ${intent.component?.className ?: intent.data}")
        // Follow the activities the app hands on to (the launcher opens the shell), showing the last one that starts.
        var next: Intent? = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var shown: ActivityScenario<Activity>? = null
        while (next != null) {
            val scenario = try {
                ActivityScenario.launch<Activity>(next)
            } catch (e: Throwable) {
                println("Could not start ${next.component?.className}: $e")
                e.printStackTrace(System.out)
                break
            }
            shown = scenario
            next = null
            for (i in 0 until 60) {
                ShadowLooper.idleMainLooper()
                next = Shadows.shadowOf(app).nextStartedActivity ?: run { Thread.sleep(50); null }
                if (next != null) break
            }
            next?.let { println("Started: ${it.component?.className ?: it.data}") }
        }
        shown?.onActivity { a ->
            println("Shown: ${a.javaClass.name}")
            dump(a.window.decorView, 0)
        }
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text +
            " [${v.left},${v.top} ${v.width}x${v.height}]")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}

object RobolectricLauncher {
    @JvmStatic fun main(args: Array<String>) {
        args.firstOrNull()?.let { System.setProperty("app.uri", it) }
        HostRunListener.install()
        val r = JUnitCore.runClasses(AppLaunch::class.java)
        r.failures.forEach { println(it.trace) }
        exitProcess(if (r.wasSuccessful()) 0 else 1)
    }
}
