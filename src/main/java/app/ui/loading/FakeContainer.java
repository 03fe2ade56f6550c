/*
 * FrameLayout handed to createContentView as the inflation parent: it supplies layout parameters,
 * but adding a child throws once WeatherUiGlobals.initialized is set and otherwise just drops the
 * child.
 */
package app.ui.loading;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import app.res2.WeatherUiGlobals;

public final class FakeContainer extends FrameLayout {
    public FakeContainer(BaseFragmentActivity baseFragmentActivity) {
        super(baseFragmentActivity);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (WeatherUiGlobals.initialized) {
            throw new IllegalStateException("不可以向 fakeContainer 中添加任何View！");
        }
    }
}
