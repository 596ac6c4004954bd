package fr.pritadex.myairport

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import fr.pritadex.myairport.app_main.home.ui.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Scratch: hosts HomeFragment alone (to be deleted). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class HomeScratchTest {
    @Test fun scratch_home() {
        BackendStandIn.start()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_MyAirport)
        controller.setup()
        val activity = controller.get()
        val fragment = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var texts = listOf<String>()
        repeat(100) {
            Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
            val root = fragment.view ?: return@repeat
            val list = root.findViewById<RecyclerView>(fr.pritadex.myairport.app_main.R.id.recyclerView)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            texts = allTexts(root)
        }
        println("TEXTS: $texts")
        val list = fragment.requireView().findViewById<RecyclerView>(fr.pritadex.myairport.app_main.R.id.recyclerView)
        println("ITEMS: ${list.adapter?.itemCount} children=${list.childCount}")
        assertTrue(texts.toString(), texts.isNotEmpty())
    }

    private fun allTexts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString() + (if (v.visibility != View.VISIBLE) "(hidden)" else ""))
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
