package fr.pritadex.myairport

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.google.android.material.tabs.TabLayout
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.shop.ui.ShopFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Scratch (to delete): hosts the shop fragment alone while MainActivity's other tabs are out. */
@RunWith(RobolectricTestRunner::class)
class ShopScratchTest {
    @Test
    fun b11_scratch_shopFragmentAlone() {
        BackendStandIn.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ShopFragment()).commitNow()
        var tabs = emptyList<String>()
        var tiles = emptyList<String>()
        BookingJobsTest.idleUntil {
            val tabLayout = activity.findViewById<TabLayout>(R.id.tabLayout)
            tabs = (0 until (tabLayout?.tabCount ?: 0)).map { tabLayout.getTabAt(it)?.text.toString() }
            val page = activity.findViewById<View>(R.id.view_pager)?.findViewById<RecyclerView>(fr.pritadex.myairport.R.id.recycler_view)
            tiles = (0 until (page?.childCount ?: 0)).mapNotNull {
                page!!.getChildAt(it).findViewById<TextView>(fr.pritadex.myairport.R.id.titleTextView_2)?.text?.toString()
            }
            tiles.isNotEmpty()
        }
        assertEquals(listOf("Shops", "Restaurants"), tabs)
        assertEquals("Fashion", tiles.first())
    }
}
