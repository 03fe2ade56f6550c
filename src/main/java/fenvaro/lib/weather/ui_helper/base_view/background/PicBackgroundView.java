/*
 * A View that paints a weather-scene background picture and cross-fades to new ones, with static
 * helpers that gather picture URL lists. Scenes get a keyword (a _JsonFenvaroPics field name from
 * keyword()), a fallback drawable id or a URL; these go to picGlideHelper, whose transition chain
 * onDraw paints into the layout rect. A LifecycleEventObserver drives the helper: ON_CREATE and
 * ON_DESTROY toggle attached and build or release the first target, and ON_START and ON_STOP post
 * or remove its pending tasks. getAllUrls reads the packaged JSON list, and readPicsFromTxt
 * rebuilds that JSON from asset text files into the cache directory.
 */
package fenvaro.lib.weather.ui_helper.base_view.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import app.resources.AppGlobals;
import app.resources.NetPicIds;
import app.weather.HourlyForecast;
import fenvaro.lib.weather.ui_helper.api.json._JsonFenvaroPics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

public class PicBackgroundView extends View {

    /**
     * Supplies the fallback drawable id used by setSceneKeywordByHourlyWeatherData.
     */
    public interface DefaultImageProvider {
        int getDefaultImageId();
    }

    /**
     * Must be set before setSceneKeywordByHourlyWeatherData is called, which throws
     * NullPointerException otherwise.
     */
    public static DefaultImageProvider defaultDrawableInterface;
    /**
     * Read once per view in init as the helper's placeholderId, so a change affects only views
     * built afterwards.
     */
    public static int DEFAULT_IMG_ID;  //默认显示
    /**
     * Fade length in milliseconds, likewise captured when each view is built.
     */
    public static int FADE_IN_DURATION = 500;

    /**
     * Maps a weather id to a field name of _JsonFenvaroPics. Ids 1 to 4 ignore daytime, so they
     * pick day or night by id alone; unknown ids fall back to sunny.
     */
    public static String keyword(int weatherId, boolean daytime) {
        switch (weatherId) {
            case 1:
            case 3:
                return "sunny_day";
            case 2:
            case 4:
                return "sunny_night";
            case 5:
                return daytime ? "cloudy_day" : "cloudy_night";
            case 6:
            case 7:
                return daytime ? "rainy_day" : "rainy_night";
            case 8:
            case 9:
            case 10:
            case 13:
                return daytime ? "snowy_day" : "snowy_night";
            case 11:
                return daytime ? "foggy_day" : "foggy_night";
            case 14:
                return daytime ? "windy_day" : "windy_night";
        }
        // Id 12 and any id without a case land here, so keyword(12, true) gives sunny_day.
        return daytime ? "sunny_day" : "sunny_night";
    }

    /**
     * Collects every URL from the packaged JSON resource into one list in a fixed category order,
     * from sunny day first to windy night last, keeping duplicates across categories. Each of the
     * twelve lists must be present, because addAll of a missing list throws; that error and any
     * read or parse error are rethrown as IllegalStateException.
     */
    public static ArrayList<String> getAllUrls(Context context) {
        ArrayList<String> result = new ArrayList<>();
        InputStream inputStream = null;
        JsonReader reader = null;
        try {
            inputStream = context.getResources().openRawResource(NetPicIds.fenvaro_net_pic);
            reader = new JsonReader(new InputStreamReader(inputStream));
            _JsonFenvaroPics pics = new Gson().fromJson(reader, _JsonFenvaroPics.class);
            reader.close();
            result.addAll(pics.sunny_day);
            result.addAll(pics.sunny_night);
            result.addAll(pics.cloudy_day);
            result.addAll(pics.cloudy_night);
            result.addAll(pics.rainy_day);
            result.addAll(pics.rainy_night);
            result.addAll(pics.snowy_day);
            result.addAll(pics.snowy_night);
            result.addAll(pics.foggy_day);
            result.addAll(pics.foggy_night);
            result.addAll(pics.windy_day);
            result.addAll(pics.windy_night);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    public PicBackgroundView(Context context) {
        super(context);
        init();
    }

    public PicBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PicBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PicBackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Builds the helper from the current static defaults and routes its redraws to invalidate().
     */
    private void init() {
        picGlideHelper = new AbstractPicHelper(getContext(), DEFAULT_IMG_ID, FADE_IN_DURATION) {
            @Override
            public final void invalidateView() {
                PicBackgroundView.this.invalidate();
            }
        };
        final Context context = getContext();
        // Only on the main thread is the context's lifecycle taken as observingLifecycle and given
        // lifecycleEventObserver; the context must then be a LifecycleOwner, or the cast throws
        // ClassCastException. Views built on other threads rely on setObservingLifecycle.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            final Lifecycle lifecycle = ((LifecycleOwner) context).getLifecycle();
            observingLifecycle = lifecycle;
            lifecycle.a(lifecycleEventObserver);
        }
    }

    /**
     * Rebuilds the picture JSON from twelve asset text files, one per category, and writes it to
     * fenvaroPics.json in the cache directory, replacing any earlier file, then shows a toast. It
     * does nothing until AppGlobals.initialized is true, and a read or write error becomes
     * IllegalStateException. The toast needs a thread with a Looper, normally the main thread.
     */
    public static void readPicsFromTxt(Context context) {
        if (!AppGlobals.initialized) {
            return;
        }
        _JsonFenvaroPics pics = new _JsonFenvaroPics();
        pics.sunny_night = readPicsFromTxt(context, "晴天夜晚.txt");
        pics.sunny_day = readPicsFromTxt(context, "晴天白天.txt");

        pics.cloudy_night = readPicsFromTxt(context, "阴天夜晚.txt");
        pics.cloudy_day = readPicsFromTxt(context, "阴天白天.txt");
        pics.foggy_night = readPicsFromTxt(context, "fog夜晚.txt");
        pics.foggy_day = readPicsFromTxt(context, "fog白天.txt");
        pics.rainy_night = readPicsFromTxt(context, "雨天夜晚.txt");
        pics.rainy_day = readPicsFromTxt(context, "雨天白天.txt");
        pics.snowy_night = readPicsFromTxt(context, "snow夜晚.txt");
        pics.snowy_day = readPicsFromTxt(context, "snow白天.txt");
        pics.windy_night = readPicsFromTxt(context, "windy夜晚.txt");
        pics.windy_day = readPicsFromTxt(context, "windy白天.txt");
        try {
            File scFile = new File(context.getCacheDir() + "/fenvaroPics.json");
            scFile.delete();
            scFile.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(scFile);
            outputStream.write(new Gson().toJson(pics).getBytes(StandardCharsets.UTF_8));
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Toast.makeText(context, "读取Pic数据OK", Toast.LENGTH_SHORT).show();

    }

    /**
     * Reads one text file under assets/fenvaro_net_pic and keeps only the lines that start with
     * "http", in file order; blank and other lines are skipped.
     */
    private static ArrayList<String> readPicsFromTxt(Context context, String name) {
        ArrayList<String> result = new ArrayList<>();
        try {
            InputStream stream = context.getAssets().open("fenvaro_net_pic/" + name);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("http")) {
                    // Cuts everything from the first '?' on, so two lines that differ only in
                    // their parameters yield one URL.
                    line = line.contains("?") ? line.substring(0, line.indexOf('?')) : line;
                    // The first occurrence wins; later duplicates, after trimming, are dropped.
                    if (!result.contains(line)) {
                        result.add(line);
                    }
                }
            }
            stream.close();
        } catch (IOException e) {
            throw new IllegalStateException("读取assets/fenvaro_net_pic/" + name + "问题:", e);
        }
        return result;
    }

    /**
     * Created in init by every constructor, so it is non-null once construction finishes.
     */
    private AbstractPicHelper picGlideHelper;
    /**
     * Draw area, taken from onLayout only when the layout changed; it stays empty until the first
     * such layout.
     */
    private final Rect rect = new Rect();

    /**
     * The lifecycle currently given lifecycleEventObserver; null if the view was built off the
     * main thread and setObservingLifecycle was never called.
     */
    private Lifecycle observingLifecycle;
    private final LifecycleEventObserver lifecycleEventObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // ON_RESUME, ON_PAUSE and ON_ANY are ignored.
            switch (event) {
                case ON_START:
                    onStart();
                    break;
                case ON_STOP:
                    onStop();
                    break;
                case ON_CREATE:
                    onCreate();
                    break;
                case ON_DESTROY:
                    onDestroy();
                    break;
            }
        }
    };

    /**
     * Enables loading and, if no target exists yet, seeds the chain with one that has no previous
     * link and fraction 1, so its drawable, built from placeholderId, shows at full opacity
     * without a fade.
     */
    private void onCreate() {
        final AbstractPicHelper manager = picGlideHelper;
        manager.attached = true;
        if (manager.transitionTarget == null) {
            AbstractPicHelper.TransitionTarget target = manager.transitionTarget =
                    new AbstractPicHelper.TransitionTarget(manager, manager.appContext2, null);
            target.currentDrawable = g0.a_2.c_2.b(manager.appContext2, manager.placeholderId);
            manager.transitionTarget.fraction = 1;
        }
    }

    /**
     * Ends any running fade, releases the newest target from Glide and empties the chain, then
     * redraws so onDraw paints nothing; attached false makes later applyPic calls no-ops until the
     * next ON_CREATE.
     */
    private void onDestroy() {
        final AbstractPicHelper manager = picGlideHelper;
        AbstractPicHelper.TransitionTarget target = manager.transitionTarget;
        if (target != null) {
            target.animator.end();
            Glide.with(target.context).clear(target);
            manager.transitionTarget = null;
            manager.invalidateView();
        }
        manager.attached = false;
    }

    /**
     * Every pending task is re-posted with a fixed 60000 ms delay on each start, whatever time it
     * had left before the stop.
     */
    private void onStart() {
        final BackgroundPicManager manager = picGlideHelper;
        manager.started = true;
        for (int i = 0; i < manager.pendingTasks.size(); i++) {
            manager.handler.postDelayed(manager.pendingTasks.valueAt(i), 60000L);
        }
    }

    /**
     * Removes the same pending tasks from the handler, so none of them run while the lifecycle is
     * stopped.
     */
    private void onStop() {
        final BackgroundPicManager manager = picGlideHelper;
        manager.started = false;
        for (int i = 0; i < manager.pendingTasks.size(); i++) {
            manager.handler.removeCallbacks(manager.pendingTasks.valueAt(i));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no target, drawTransition returns at once and nothing is painted.
        AbstractPicHelper.drawTransition(picGlideHelper.transitionTarget, canvas, rect);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            rect.set(left, top, right, bottom);
        }
    }

    /**
     * A request for the scene already current is ignored; otherwise the switch goes to
     * BackgroundPicManager.showId.
     */
    public void setCurrentScene(int id) {
        final BackgroundPicManager manager = picGlideHelper;
        if (manager.currentId == id) {
            return;
        }
        manager.showId(id);
    }

    public int getCurrentScene() {
        return picGlideHelper.currentId;
    }

    /**
     * {@link BackgroundPicManager#setKey(int, String)}
     */
    public void setSceneKeyword(int id, String keyword, int defaultImgId) {
        // Skips the update when both the fallback id and the keyword already match. An unmapped id
        // reads as 0 here, so a first call with defaultImgId 0 and a keyword equal to getKey(id)
        // is skipped as well.
        if (picGlideHelper.sceneDrawableIds.get(id) == defaultImgId && Objects.equals(keyword, picGlideHelper.getKey(id))) {
            return;
        }
        picGlideHelper.sceneDrawableIds.put(id, defaultImgId);
        picGlideHelper.setKey(id, keyword);
    }

    public void setSceneKeywordByHourlyWeatherData(int id, HourlyForecast hweather) {
        DefaultImageProvider provider = defaultDrawableInterface;
        if(provider==null){
            throw new NullPointerException("使用 需要先设置defaultDrawableInterface");
        }
        // Without a forecast, the scene gets the sunny day keyword.
        if (hweather == null) {
            setSceneKeyword(id, "sunny_day", provider.getDefaultImageId());
        } else {
            // endHour is passed as the weather id and daylight as daytime; for example, endHour 6
            // with daylight false gives rainy_night.
            setSceneKeyword(id, keyword(hweather.endHour, hweather.daylight), provider.getDefaultImageId());
        }
    }

    /**
     * Hands url to the manager together with the key the scene already has.
     */
    public void setSceneURL(int id, String url) {
        final BackgroundPicManager manager = picGlideHelper;
        manager.onPicLoaded(id, manager.getKey(id), url);
    }

    /**
     * Sets the current scene's key to the value it already holds, through the same setKey path a
     * keyword change takes.
     */
    public void updateCurrentSceneBackground() {
        final BackgroundPicManager manager = picGlideHelper;
        int currentId = manager.currentId;
        manager.setKey(currentId, manager.getKey(currentId));
    }

    /**
     * Swaps which lifecycle is given lifecycleEventObserver; passing the one already held returns
     * early. A null argument while another lifecycle is held throws NullPointerException at the
     * last step.
     */
    public void setObservingLifecycle(Lifecycle lifecycle) {
        if (lifecycle == observingLifecycle) {
            return;
        }
        if (observingLifecycle != null) {
            observingLifecycle.b(lifecycleEventObserver);
        }
        observingLifecycle = lifecycle;
        observingLifecycle.a(lifecycleEventObserver);
    }

    /**
     * {@link BackgroundPicManager#setKey(int, String)}
     */
    public void setSceneDrawable(int id, int defaultImgId) {
        // Mirrors setSceneKeyword with a null keyword, and skips when the id already maps to
        // defaultImgId and has no key.
        if (picGlideHelper.sceneDrawableIds.get(id) == defaultImgId && Objects.isNull(picGlideHelper.getKey(id))) {
            return;
        }
        picGlideHelper.sceneDrawableIds.put(id, defaultImgId);
        picGlideHelper.setKey(id, null);
    }
}
