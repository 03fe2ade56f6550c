package app.weather.home;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer callback that refreshes the play icon in the navigation area when a() is called.
 */
public final class DrawerOpenListener extends DrawerLayout.g_2 {

    public final MainFragment host;

    public DrawerOpenListener(MainFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void a() {
        host.navBinding.playView.refreshPlayIcon();
    }
}
