/*
 * Checks the life-index scene: the rule serves three entries, two due today and one tomorrow, and
 * the list must show only today's. The scene comes from MainActivity.createWidgetFragment and is
 * laid out at a fixed size so a row tap can run its expand animation. The detail must show the
 * tapped index's name and category, and back, once the animation has ended, must hide it.
 */
package scenes;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.qhonor.ntdqzbthz.R;

import app.scene.LifeIndexScene;

import fenvaro.app.weather.weather_05.MainActivity;

/** The life-index page opened from the current-weather page: today's indices, a row expands, back collapses. */
@RunWith(RobolectricTestRunner.class)
public class LifeIndexSceneTest {
    /**
     * In seconds to match EpochDateTime; entries three hours ahead count as today and 27 hours
     * ahead as tomorrow.
     */
    private static final long SEC = System.currentTimeMillis() / 1000;

    /**
     * The second entry lacks LocalDateTime, CategoryValue and Value, yet must still be listed.
     */
    @Rule
    public final SceneHost.Server server = new SceneHost.Server().answer("/accuweather/lifeindex/acc-7.json",
            "[{\"LocalDateTime\":\"today\",\"EpochDateTime\":" + (SEC + 3 * 3600) + ",\"Name\":\"Running\",\"ID\":1,\"Category\":\"Good\",\"CategoryValue\":3,\"Text\":\"Good for running\",\"Value\":6.0},"
                    + "{\"EpochDateTime\":" + (SEC + 3 * 3600) + ",\"Name\":\"Kite flying\",\"ID\":9,\"Category\":\"Poor\",\"Text\":\"Too little wind\"},"
                    + "{\"EpochDateTime\":" + (SEC + 27 * 3600) + ",\"Name\":\"Running\",\"ID\":1,\"Category\":\"Fair\",\"Text\":\"Tomorrow\"}]");

    @After
    public void removeCities() {
        SceneHost.removeCities();
    }

    @Test
    public void todaysIndicesExpandAndCollapse() {
        int cityId = SceneHost.addCity(7, "Tokyo", "JP", 35.68, 139.69);
        MainActivity activity = SceneHost.main();
        // createWidgetFragment returns a fragment that open yields here as a LifeIndexScene.
        LifeIndexScene scene = SceneHost.open(activity, activity.createWidgetFragment(cityId), cityId);
        RecyclerView list = scene.contentView.findViewById(R.id.base_life_index_RecyclerView);
        // Tomorrow's entry is left out.
        SceneHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // the page laid out as on a screen: the detail icon's size is where the expand animation starts from
        scene.contentView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        scene.contentView.layout(0, 0, 1000, 2000);
        // The second row is the "Kite flying" entry, whose category is Poor.
        list.getChildAt(1).performClick();
        TextView key = scene.contentView.findViewById(R.id.base_life_index_detail_tv_key);
        TextView value = scene.contentView.findViewById(R.id.base_life_index_detail_tv_value);
        SceneHost.waitFor(() -> key.getVisibility() == View.VISIBLE && "Kite flying".contentEquals(key.getText()));
        assertEquals("Poor", value.getText().toString());
        // Back is pressed only after the helper's expand animation stops, so the collapse starts
        // from a settled state.
        SceneHost.waitFor(() -> !((app.lifeindex.LifeIndexSceneHelper) ((fenvaro.lib.weather.ui_helper.cos_view._HelperRootView) ((android.widget.FrameLayout) scene.binding.container).getChildAt(0)).helper).animator.animator.isRunning());
        activity.getOnBackPressedDispatcher().onBackPressed();
        SceneHost.waitFor(() -> key.getVisibility() != View.VISIBLE);
    }
}
