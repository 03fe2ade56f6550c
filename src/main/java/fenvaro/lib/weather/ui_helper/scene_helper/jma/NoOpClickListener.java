/*
 * Click listener that ignores every click.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.jma;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {

    }
}
