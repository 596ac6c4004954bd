package app.booking.ui;

import androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition;

import tabs.TabEntry;
import tabs.TabTitleStrategy;

import fr.pritadex.myairport.app_main.common.ui.StartActivity;
import fr.pritadex.myairport.app_main.profile.orders.ui.ShoppingOrdersActivity;
import fr.pritadex.myairport.app_main.profile.points.ui.ProfilePointsActivity;

/**
 * screenId picks the screen: 0 and 3 have their own tab titles, and every other id, including 1,
 * uses the last set. isEnabled is true only for 1.
 */
public final class ScreenTitleContent implements TabTitleStrategy, KeepOnScreenCondition {
    public final int screenId;

    public ScreenTitleContent(int screenId) {
        this.screenId = screenId;
    }

    // Sets the title of the first two tabs of the screen selected by screenId.
    @Override
    public final void composeContent(TabEntry tab, int position) {
        switch (this.screenId) {
            case 0:
                int screenValue = TerminalTabsScreen.DEFAULT_VALUE;
                // Only positions 0 and 1 get a title; any later tab is left untouched.
                if (position == 0) {
                    tab.setTitle(2131821254);
                    return;
                } else if (position != 1) {
                    return;
                } else {
                    tab.setTitle(2131821255);
                    return;
                }
            case 3:
                int ordersValue = ShoppingOrdersActivity.DEFAULT_VALUE;
                if (position == 0) {
                    tab.setTitle(2131822066);
                    return;
                } else if (position != 1) {
                    return;
                } else {
                    tab.setTitle(2131822064);
                    return;
                }
            default:
                int pointsValue = ProfilePointsActivity.INITIAL_VALUE;
                if (position == 0) {
                    tab.setTitle(2131821002);
                    return;
                } else if (position != 1) {
                    return;
                } else {
                    tab.setTitle(2131820989);
                    return;
                }
        }
    }

    @Override // KeepOnScreenCondition
    public final boolean shouldKeepOnScreen() {
        switch (this.screenId) {
            case 1:
                int startValue = StartActivity.DEFAULT_VALUE;
                return true;
            default:
                int defaultStartValue = StartActivity.DEFAULT_VALUE;
                return false;
        }
    }
}
