/*
 * Click handler that opens the start-side drawer of the main fragment's DrawerLayout, with fast
 * repeat clicks dropped by ClickGuard.
 */
package app.weather.home;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util2.ClickGuard;

public final class DrawerOpenListener2 implements View.OnClickListener {
    public final MainFragment host;

    public DrawerOpenListener2(MainFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.isFastClick()) return;
        // Opening is requested only while the drawer is closed, so a click when it is already open
        // does nothing.
        if (!((DrawerLayout) host.mainBinding.drawerLayout).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout) host.mainBinding.drawerLayout).openDrawer(GravityCompat.START);
        }
    }
}
