package tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** The strategy a TabLayoutMediator asks for each tab's look; [configureTab] gives it. */
interface TabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    fun configureTab(tab: TabLayout.Tab, position: Int)

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) = configureTab(tab, position)
}
