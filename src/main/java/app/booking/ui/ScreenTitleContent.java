/*
 * One object serves two roles, both keyed by screenId. As a TabLayoutMediator strategy it sets
 * string resource titles on the first two tabs: ids 0 and 3 have their own pairs, and every other
 * id shares a default pair. As a splash-screen keep condition, only screenId 1 keeps the splash
 * showing.
 */
package app.booking.ui;

import androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy;

import fr.pritadex.myairport.app_main.common.ui.StartActivity;

public final class ScreenTitleContent implements TabConfigurationStrategy, KeepOnScreenCondition {
    public final int screenId;

    public ScreenTitleContent(int screenId) {
        this.screenId = screenId;
    }

    // Sets the title of the first two tabs of the screen selected by screenId.
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (this.screenId) {
            case 0:
                // Positions beyond 1 fall into no branch, so those tabs keep whatever text they
                // already had.
                if (position == 0) {
                    tab.setText(2131821254);
                    return;
                } else if (position != 1) {
                    return;
                } else {
                    tab.setText(2131821255);
                    return;
                }
            case 3:
                if (position == 0) {
                    tab.setText(2131822066);
                    return;
                } else if (position != 1) {
                    return;
                } else {
                    tab.setText(2131822064);
                    return;
                }
            default:
                if (position == 0) {
                    tab.setText(2131821002);
                    return;
                } else if (position != 1) {
                    return;
                } else {
                    tab.setText(2131820989);
                    return;
                }
        }
    }

    @Override // KeepOnScreenCondition
    public final boolean shouldKeepOnScreen() {
        // A return of true keeps the splash screen showing. Only screenId 1 returns true, so with
        // any other id the splash is released the first time it asks.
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
