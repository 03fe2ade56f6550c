package app.weather.home;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer callback that refreshes the play icon in the navigation area when the drawer opens.
 */
public final class DrawerOpenListener extends DrawerLayout.SimpleDrawerListener {

    public final MainFragment host;

    public DrawerOpenListener(MainFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        host.navBinding.adsView.refreshPlayIcon();
    }
}
