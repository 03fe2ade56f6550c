/*
 * Draws an animated weather backdrop that can cross-fade between two locations. setItemWeatherBg
 * turns a forecast into a list of AnimHelper classes, stores that list under a location id, and
 * keeps one shared helper instance per class in a pool, sized to the view. An endless
 * ValueAnimator is started on attach and cancelled on detach; on each update it records the play
 * time and invalidates the view. onDraw then draws the helpers of the from and to locations, and
 * each helper turns the play time into a loop position using its own period. The showItemWeatherBg
 * methods pick which locations are drawn and how far the switch between them has gone.
 */
package fenvaro.app.weather.weather_05.cos_view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import views.ViewFinder;

import app.weather.HourlyForecast;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.lib.weather.base.WeatherAppBase;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class WeatherBackgroundAnimView extends WeatherBackgroundBaseView {
    private static final String TAG = WeatherBackgroundAnimView.class.getSimpleName();

    @Keep
    public static final float TEST_SPEED = 1f;

    /**
     * Milliseconds since the animator started, copied on each update and passed to every helper in
     * onDraw; helpers only ever use it modulo their own period.
     */
    private long currentPlayTime;

    /**
     * Helper classes to draw for each location id, filled by setItemWeatherBg; a location with no
     * entry, or an empty list, draws nothing.
     */
    private final SparseArray<ArrayList<Class<? extends AnimHelper>>> helperListArray = new SparseArray<>();
    /**
     * One helper per class, shared by every location whose list names that class, so they share
     * its random layout and its loaded drawables.
     */
    private final HashMap<Class<? extends AnimHelper>, AnimHelper> helperPool = new HashMap<>();

    private int fromCityId;
    private int toCityId;
    /**
     * Progress of the switch from fromCityId to toCityId: 1 means only the target is shown, and
     * the source is drawn at 1 - citySch.
     */
    private float citySch = 1;

    public WeatherBackgroundAnimView(Context context) {
        super(context);
        init();
    }

    public WeatherBackgroundAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherBackgroundAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WeatherBackgroundAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @NonNull
    private AnimHelper createWeatherBackgroundAnimHelper(Class<? extends AnimHelper> aClass) {
        if (aClass == SunshineHelper.class) {
            return new SunshineHelper(getContext());
        } else if (aClass == SunnyCloudHelper.class) {
            return new SunnyCloudHelper(getContext());
        } else if (aClass == StarHelper.class) {
            return new StarHelper(getContext());
        } else if (aClass == PartlyCloudyHelper.class) {
            return new PartlyCloudyHelper(getContext());
        } else if (aClass == OvercastNightHelper.class) {
            return new OvercastNightHelper(getContext());
        } else if (aClass == OvercastHelper.class) {
            return new OvercastHelper(getContext());
        } else if (aClass == NightOvercastHelper.class) {
            return new NightOvercastHelper(getContext());
        } else if (aClass == FogHelper.class) {
            return new FogHelper(getContext());
        } else if (aClass == NightFogHelper.class) {
            return new NightFogHelper(getContext());
        } else if (aClass == DarkCloudHelper.class) {
            return new DarkCloudHelper(getContext());
        } else if (aClass == DarkCloudNightHelper.class) {
            return new DarkCloudNightHelper(getContext());
        } else if (aClass == MoonCloudHelper.class) {
            return new MoonCloudHelper(getContext());
        } else if (aClass == MoonCloudDriftHelper.class) {
            return new MoonCloudDriftHelper(getContext());
        } else if (aClass == LightRainHelper.class) {
            return new LightRainHelper(getContext());
        } else if (aClass == SnowHelper.class) {
            return new SnowHelper(getContext(), 1);
        } else if (aClass == HeavySnowHelper.class) {
            return new HeavySnowHelper(getContext());
        } else if (aClass == ShadowBandHelper.class) {
            return new ShadowBandHelper(getContext());
        }
        return new SunshineHelper(getContext());
    }

    /**
     * Fills slot index of the array by handing a DrawableLoader to WeatherAppBase.logger.execute;
     * until that runnable runs the slot stays null, and every draw method checks for this before
     * painting.
     */
    private static void getDrawable(Context context, @DrawableRes int resId, @NonNull Drawable[] to, int index) {
        WeatherAppBase.logger.execute(new DrawableLoader(context, resId, to, index));
    }

    /**
     * Runnable that writes one drawable into a given slot of a helper's array, so the helper can
     * find it there on a later frame.
     */
    public static final class DrawableLoader implements Runnable {
        public final Context context;
        @DrawableRes
        public final int resId;
        @NonNull
        public final Drawable[] target;
        public final int index;

        public DrawableLoader(Context context, @DrawableRes int resId, @NonNull Drawable[] target, int index) {
            this.context = context;
            this.resId = resId;
            this.target = target;
            this.index = index;
        }

        @Override
        public void run() {
            target[index] = ContextCompat.getDrawable(context, resId);
        }
    }

    /**
     * Maps a code to the helper classes drawn for it, in drawing order, with some codes picking a
     * day or night class from daylight. Codes 8 and 13 share a list, as do 12 and 14. Any other
     * code, including the 0 used for a null forecast, gives an empty list, so nothing is drawn for
     * that location.
     */
    private ArrayList<Class<? extends AnimHelper>> getWeatherAnimClass(int code, boolean daylight) {
        ArrayList<Class<? extends AnimHelper>> list = new ArrayList<>();
        switch (code) {
            case 1:
                list.add(SunshineHelper.class);
                list.add(SunnyCloudHelper.class);
                break;
            case 2:
                list.add(StarHelper.class);
                break;
            case 3:
                list.add(SunshineHelper.class);
                list.add(PartlyCloudyHelper.class);
                break;
            case 4:
                list.add(StarHelper.class);
                list.add(OvercastNightHelper.class);
                break;
            case 5:
                list.add(daylight ? OvercastHelper.class : NightOvercastHelper.class);
                break;
            case 6:
                list.add(daylight ? DarkCloudHelper.class : DarkCloudNightHelper.class);
                list.add(LightRainHelper.class);
                break;
            case 7:
                list.add(daylight ? DarkCloudHelper.class : DarkCloudNightHelper.class);
                list.add(ShadowBandHelper.class);
                list.add(LightRainHelper.class);
                break;
            case 8:
            case 13:
                list.add(daylight ? MoonCloudHelper.class : MoonCloudDriftHelper.class);
                list.add(SnowHelper.class);
                break;
            case 9:
                list.add(daylight ? MoonCloudHelper.class : MoonCloudDriftHelper.class);
                list.add(HeavySnowHelper.class);
                list.add(ShadowBandHelper.class);
                break;
            case 10:
                list.add(daylight ? MoonCloudHelper.class : MoonCloudDriftHelper.class);
                list.add(HeavySnowHelper.class);
                break;
            case 11:
                list.add(daylight ? FogHelper.class : NightFogHelper.class);
                break;
            case 12:
            case 14:
                if (daylight) {
                    list.add(SunshineHelper.class);
                    list.add(SunnyCloudHelper.class);
                } else {
                    list.add(StarHelper.class);
                }
                break;
        }
        return list;
    }

    private void init() {
        // With infinite repeats and a duration of Long.MAX_VALUE, the animator runs for as long as
        // the view is attached, and only its play time is used, never its animated value.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setDuration(Long.MAX_VALUE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // When the previous onDraw took over 1 ms, this update is dropped without
                // invalidating, which halves the frame rate while drawing is slow.
                if (skipNextDraw) {
                    skipNextDraw = false;
                    return;
                }
                currentPlayTime = animation.getCurrentPlayTime();
                invalidate();
            }
        });
    }

    private final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
    private boolean skipNextDraw = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        valueAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        valueAnimator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long startTime = System.nanoTime();

        // Either id may have no list yet; get then returns null and that side is skipped.
        ArrayList<Class<? extends AnimHelper>> fromList = helperListArray.get(fromCityId);
        ArrayList<Class<? extends AnimHelper>> toList = helperListArray.get(toCityId);
        float fromSch = 1 - citySch;
        boolean hasFrom = fromList != null && !fromList.isEmpty() && fromSch > 0;
        boolean hasTo = toList != null && !toList.isEmpty() && citySch > 0;

        if (hasFrom) {
            for (Class<? extends AnimHelper> clazz : fromList) {
                // A class in both lists is left out here and drawn once, in the target loop below.
                if (hasTo && toList.contains(clazz)) {
                    continue;
                }
                AnimHelper helper = helperPool.get(clazz);
                if (helper != null) {
                    // Helpers only in the source list fade out with fromSch; for example, at
                    // citySch 0.3 they are drawn at 0.7.
                    AnimHelper.drawFrame(helper, canvas, currentPlayTime, fromSch);
                }
            }
        }

        if (hasTo) {
            for (Class<? extends AnimHelper> clazz : toList) {
                AnimHelper helper = helperPool.get(clazz);
                if (helper != null) {
                    // A helper in both lists is drawn at full strength, so a shared layer (for
                    // example the sun on two sunny locations) does not dim during the switch.
                    if (hasFrom && fromList.contains(clazz)) {
                        AnimHelper.drawFrame(helper, canvas, currentPlayTime, 1);
                    } else {
                        // Helpers only in the target list fade in with citySch, so at 0.3 they are
                        // drawn at 0.3.
                        AnimHelper.drawFrame(helper, canvas, currentPlayTime, citySch);
                    }
                }
            }
        }

        // skip the next frame when drawing took longer than 1 ms
        long taskTime = System.nanoTime() - startTime;
        // Nanoseconds divided by 1,000,000 give milliseconds; for example 1,500,000 ns is 1.5 ms,
        // which sets the flag.
        skipNextDraw = taskTime / 1000000f > 1;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Passes the new bounds to each pooled helper. Helpers work from right - left and bottom -
        // top, so only the view size matters to them.
        for (AnimHelper helper : helperPool.values()) {
            helper.layout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void setItemWeatherBg(int locationId, HourlyForecast forecast) {
        // A null forecast uses code 0, which maps to an empty list, and counts as daylight.
        ArrayList<Class<? extends AnimHelper>> list = getWeatherAnimClass(forecast == null ? 0 : forecast.endHour, forecast == null || forecast.daylight);
        for (int i = 0; i < list.size(); i++) {
            Class<? extends AnimHelper> clazz = list.get(i);
            AnimHelper helper = helperPool.get(clazz);
            if (helper == null) {
                // A new helper is laid out at once with the current bounds, because onLayout only
                // reaches helpers that already exist; changed is true so it computes its sizes.
                helper = createWeatherBackgroundAnimHelper(clazz);
                helper.layout(true, getLeft(), getTop(), getRight(), getBottom());
                helperPool.put(clazz, helper);
            }
        }
        // Replaces any earlier list for this location; pooled helpers are never removed, even when
        // no list uses them any more.
        helperListArray.put(locationId, list);
    }

    @Override
    public void showItemWeatherBg(int locationId) {
        // The target is only changed when no switch is in progress; while citySch is below 1 this
        // call is ignored.
        if (this.citySch == 1) {
            this.toCityId = locationId;
        }
    }

    @Override
    public void showItemWeatherBg(int fromLocationId, int toLocationId, float citySch) {
        // Callers drive a switch by calling this repeatedly as citySch goes from 0 to 1; onDraw
        // reads these fields on the next frame.
        this.fromCityId = fromLocationId;
        this.toCityId = toLocationId;
        this.citySch = citySch;
    }

    /**
     * Base for one animated layer: the layer sets a period in milliseconds and draws itself from a
     * loop position between 0 and 1 plus a fade strength.
     */
    public static abstract class AnimHelper {
        public final int period;
        @RestrictTo(RestrictTo.Scope.SUBCLASSES)
        public final TimeInterpolator interpolator;

        public AnimHelper(int period, LinearInterpolator interpolator) {
            // With TEST_SPEED at 1 the period is unchanged; a larger TEST_SPEED would shorten
            // every loop.
            this.period = (int) (period / TEST_SPEED);
            this.interpolator = interpolator;
        }

        public abstract void draw(@NonNull Canvas canvas, float schedule, float citySch);

        public abstract void layout(boolean changed, int left, int top, int right, int bottom);

        /**
         * Loops the play time over the period and interpolates it. For example, a period of 10000
         * ms at 25000 ms gives 5000, a factor of 0.5 and, with a linear interpolator, a schedule
         * of 0.5. Because h is typed AnimHelper, h.interpolator is always the base field, even
         * where a subclass declares a field of the same name.
         */
        public static void drawFrame(@NonNull AnimHelper h, @NonNull Canvas canvas, long currentPlayTime, float citySch) {
            int currentTime = (int) (currentPlayTime % h.period);
            float factor = (float) currentTime / (float) h.period;
            float schedule = h.interpolator.getInterpolation(factor);
            h.draw(canvas, schedule, citySch);
        }
    }

    /**
     * Sun drawable anchored at the view's top-right corner that swings back and forth over a
     * 180-second loop.
     */
    public static final class SunshineHelper extends AnimHelper {
        public final Drawable[] drawables = new Drawable[1];

        public SunshineHelper(Context context) {
            super(180000, new LinearInterpolator());
            getDrawable(context, R.drawable.bg_anim_sunshine, this.drawables, 0);
        }

        public float width;
        public float pivotX;
        public boolean needsLayout = false;

        @Override
        public final void draw(@NonNull Canvas canvas, float schedule, float citySch) {
            Drawable drawable = drawables[0];
            // While the drawable is still loading, needsLayout stays set, so its bounds are
            // computed on the first frame after it arrives.
            if (drawable == null) return;
            if (needsLayout) {
                needsLayout = false;
                final int cWidth = 360;
                final float x = 141.5f;
                final float y = 148f;

                float width = this.width;
                // cWidth / cWidth is 1, so scaleSize equals the view width, and scaleHeight keeps
                // a 360:424 aspect ratio.
                float scaleSize = width * cWidth / cWidth;
                float scaleHeight = scaleSize / cWidth * 424;
                pivotX = width;
                float pivotY = 0;
                float l = width - scaleSize + x / cWidth * scaleSize;
                float t = pivotY - y / 424 * scaleHeight;
                float r = width + x / cWidth * scaleSize;
                float b = pivotY + scaleHeight - y / 424 * scaleHeight;
                // For a view 1080 wide this gives scaleHeight 1272 and bounds of left 424, top
                // -444, right 1504 and bottom 828, placing the point (141.5, 148) of the 360x424
                // design at the top-right corner.
                drawable.setBounds((int) l, (int) t, (int) r, (int) b);
            }
            canvas.save();

            // |1 - 2 * schedule| goes from 1 to 0 and back to 1 over the loop, so the angle swings
            // between 105 and 0 degrees.
            float angle = Math.abs(1 - 2 * schedule) * 105;
            // After the -60 shift the sun swings from 45 degrees to -60 and back, around the
            // top-right corner.
            canvas.rotate(angle - 60, pivotX, 0);

            drawable.setAlpha((int) (255 * citySch));
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public final void layout(boolean changed, int left, int top, int right, int bottom) {
            if (changed) {
                needsLayout = true;
                width = right - left;
            }
        }
    }

    public static final class SunnyCloudHelper extends CloudDriftHelper {
        public SunnyCloudHelper(Context context) {
            super(context, new int[]{R.drawable.bg_amin_cloud_sunny});
        }
    }

    /**
     * Twinkling, spinning stars spread over the upper half of the view, plus a comet that crosses
     * for half a second in each 10-second loop.
     */
    public static final class StarHelper extends AnimHelper {

        public final Drawable[] drawables = new Drawable[2];
        public final Paint starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final float starRadius;
        public final int cometRadius;
        public int width, height;
        public boolean needsInit = true;

        public StarHelper(Context context) {
            super(10000, new LinearInterpolator());
            // stars is allocated by its field initializer, which Java runs before the constructor
            // body, so initStars can fill it here.
            initStars(100);
            getDrawable(context, R.drawable.bg_anim_star, this.drawables, 0);
            getDrawable(context, R.drawable.bg_anim_star_comet, this.drawables, 1);
            starRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    5, context.getResources().getDisplayMetrics());
            cometRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    4, context.getResources().getDisplayMetrics());

            starPaint.setStrokeWidth(cometRadius / 3f);
            starPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        public final float[][] stars = new float[100][5];

        private void initStars(int num) {
            Random random = new Random();
            for (int i = 0; i < num; i++) {
                // Column 0 is the x fraction; column 1 is the y fraction, biased downward as a
                // random height times a factor from 0.5 to 1.
                stars[i][0] = random.nextFloat();
                float height = random.nextFloat();
                stars[i][1] = (random.nextFloat() / 2 + 0.5f) * height;
                // Column 2 is a size factor from 1 to 3; column 3, the average of the x and y
                // fractions, offsets the twinkle phase; column 4 is a spin multiplier from 0 to 4.
                stars[i][2] = random.nextFloat() * 2 + 1;
                stars[i][3] = (stars[i][0] + stars[i][1]) / 2;
                stars[i][4] = random.nextInt(5);
            }
        }

        @Override
        public final void draw(@NonNull Canvas canvas, float schedule, float citySch) {
            // Squaring makes stars fade faster than linearly during a switch: at 0.5 they are
            // drawn at 0.25.
            citySch = citySch * citySch;
            Drawable drawable = drawables[0];
            if (drawable != null) {
                for (float[] star : stars) {
                    canvas.save();

                    // x keeps a 5 px margin on each side, and y stays within the top half of the
                    // view plus 3 px.
                    float x = (width - 10) * star[0] + 5;
                    float y = (height / 2f) * star[1] + 3;
                    // starRadius is 5 dp, so r runs from 2.5 dp to 7.5 dp as the size factor goes
                    // from 1 to 3.
                    float r = starRadius * star[2] / 2;

                    canvas.scale(citySch, citySch, x, y);
                    float s = schedule + star[3];
                    if (s > 1) s -= 1;
                    // The phase-shifted position becomes a triangle wave: 0.25 maps to 0.5 and 0.5
                    // maps to 1, and 1 - s * s then gives alphas of 0.75 and 0.
                    s = 1 - Math.abs(1 - 2 * s);

                    // 闪烁
                    drawable.setAlpha((int) (255 * (1 - s * s) * citySch));
                    // 旋转
                    canvas.rotate(schedule * citySch * 90 * star[4], x, y);
                    drawable.setBounds((int) (x - r), (int) (y - r), (int) (x + r), (int) (y + r));

                    drawable.draw(canvas);
                    // The drawable is shared by all stars, so alpha is restored before the next
                    // one is drawn.
                    drawable.setAlpha(255);
                    canvas.restore();
                }
            }

            Drawable drawable2 = drawables[1];
            if (drawable2 != null) {
                if (needsInit) {
                    needsInit = false;
                    // The comet is drawn around the origin, so the canvas translation below alone
                    // sets its position.
                    drawable2.setBounds(-cometRadius, -cometRadius, cometRadius, cometRadius);
                }

                // factor is inside (0, 2) only while schedule is between 0.25 and 0.3, that is 500
                // ms of the 10 s loop.
                float factor = (schedule * 40) - 10;
                if (factor > 0 && factor < 2) {
                    canvas.save();

                    int alpha = (int) (255 * citySch);
                    drawable2.setAlpha(alpha);
                    starPaint.setAlpha(alpha);

                    float y = height / 10f;
                    // The comet moves from (width, y) to (-width, 3y) with y a tenth of the
                    // height, and the line trails from it up to the right.
                    canvas.translate((1 - factor) * width, (y + (y * factor)));
                    drawable2.draw(canvas);
                    canvas.drawLine(0, 0, width, -y, starPaint);
                    drawable2.setAlpha(255);
                    canvas.restore();
                }
            }
        }

        @Override
        public final void layout(boolean changed, int left, int top, int right, int bottom) {
            if (changed) {
                width = right - left;
                height = bottom - top;

                // The gradient spans the view width and is rebuilt on each size change, so the
                // comet tail shades across the screen.
                LinearGradient gradient = new LinearGradient(0, 0, width, 0,
                        new int[]{0xFFFFFFFF, 0x14164B},
                        null, Shader.TileMode.CLAMP);
                starPaint.setShader(gradient);
            }
        }
    }

    public static final class PartlyCloudyHelper extends CloudDriftHelper {
        public PartlyCloudyHelper(Context context) {
            super(context, new int[]{R.drawable.bg_amin_cloud_partly_cloudy});
        }
    }

    public static final class OvercastNightHelper extends CloudDriftHelper {
        public OvercastNightHelper(Context context) {
            super(context, new int[]{R.drawable.bg_amin_cloud_overcast_night});
        }
    }

    public static final class OvercastHelper extends CloudDriftHelper {
        public OvercastHelper(Context context) {
            super(context, new int[]{R.drawable.bg_amin_cloud_overcast});
        }
    }

    public static final class NightOvercastHelper extends CloudDriftHelper {
        public NightOvercastHelper(Context context) {
            super(context, new int[]{R.drawable.bg_amin_cloud_overcast_night});
        }
    }

    public static final class DarkCloudHelper extends CloudDriftHelper {
        public DarkCloudHelper(Context context) {
            super(context, new int[]{R.drawable.bg_amin_cloud_overcast_night});//dark_cloud
        }
    }

    public static final class DarkCloudNightHelper extends CloudDriftHelper {

        public DarkCloudNightHelper(Context context) {
            super(context, new int[]{R.drawable.bg_amin_cloud_overcast_night});//dark_cloud
        }
    }

    public static final class MoonCloudHelper extends CloudDriftHelper {
        public MoonCloudHelper(Context context) {
            super(context, new int[]{R.drawable.bg_amin_cloud_overcast_night});//moon_cloud
        }
    }

    public static final class MoonCloudDriftHelper extends CloudDriftHelper {
        public MoonCloudDriftHelper(Context context) {
            super(context, new int[]{R.drawable.bg_amin_cloud_overcast_night});//moon_cloud_drift_cloud
        }
    }

    public static final class LightRainHelper extends GradientRainHelper {

        public LightRainHelper(Context context) {
            super(context);
        }
    }

    /**
     * Bright, jagged bands, made of a main stroke and a branch, that flash for one second near the
     * middle of each 20-second loop and get a new random shape after each flash.
     */
    public static final class ShadowBandHelper extends AnimHelper {
        public final float[] topXs = new float[75];
        public final float[] topYs = new float[75];
        public final float[] bottomXs = new float[37];
        public final float[] bottomYs = new float[37];
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Path topPath = new Path();
        public final Path bottomPath = new Path();
        public float width, height;
        public final float waveWidth;

        public boolean needsReset = false;

        public ShadowBandHelper(Context context) {
            super(20000, new LinearInterpolator());
            waveWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    2, context.getResources().getDisplayMetrics());
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(Color.WHITE);

            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    9, context.getResources().getDisplayMetrics());
            paint.setShadowLayer(radius, 0, 0, Color.WHITE);
        }

        /**
         * Traces the points downward shifted right by waveOffset and back upward shifted left,
         * then closes the shape into a filled band. p goes from about 1.007 at the first point to
         * about 0.507 at the last when count is 75, so the band narrows from about waveWidth to
         * about half of it.
         */
        public static void buildWavePath(Path path, float[] topXs, float[] topYs, float waveWidth) {
            int count = topXs.length;
            path.reset();
            path.moveTo(topXs[0], topYs[0]);
            for (int i = 0; i < count; i++) {
                int offset = count - i;
                float p = offset / (float) (count - 1);
                p = 0.5f + (p / 2);
                float waveOffset = p * waveWidth / 2;
                path.lineTo(topXs[i] + waveOffset, topYs[i]);
            }

            for (int i = count - 1; i >= 0; i--) {
                int offset = count - i;
                float p = offset / (float) (count - 1);
                p = 0.5f + (p / 2);
                float waveOffset = p * waveWidth / 2;
                path.lineTo(topXs[i] - waveOffset, topYs[i]);
            }
            path.close();
        }

        /**
         * This field hides AnimHelper.interpolator only inside this class; drawFrame still uses
         * the linear base interpolator, and this bounce curve shapes only the fade.
         */
        public final BounceInterpolator interpolator = new BounceInterpolator();

        @Override
        public final void draw(@NonNull Canvas canvas, float schedule, float citySch) {
            // factor is inside (0, 1) only while schedule is between 0.5 and 0.55, one second of
            // the 20 s loop.
            float factor = (schedule * 20) - 10;
            if (factor > 0 && factor < 1) {
                // The bounce curve rises to 1 with rebounds, so the band starts bright and
                // flickers as it fades out.
                float s = 1 - interpolator.getInterpolation(factor);
                s = s * citySch;
                paint.setAlpha((int) (255 * s));
                canvas.drawPath(topPath, paint);
                canvas.drawPath(bottomPath, paint);
                needsReset = true;
            } else if (needsReset) {
                needsReset = false;
                resetPaths();
            }
        }

        @Override
        public final void layout(boolean changed, int left, int top, int right, int bottom) {
            if (changed) {
                width = right - left;
                height = bottom - top;
                resetPaths();
            }
        }

        public final void resetPaths() {
            Random random = new Random();

            // 起点从宽度50%-75%之间随机产生
            topXs[0] = random.nextFloat() * width / 4 + width / 2;
            // 其后每个点在上个点x值基础上左右波动
            for (int i = 1; i < topXs.length; i++) {
                float v = random.nextFloat();
                // v * v averages one third, so each step averages -width / 180; the top band
                // drifts left as it goes down.
                topXs[i] = topXs[i - 1] + (v * v - 0.5f) * width / 30;
            }

            // 高度均分
            for (int i = 1; i < topYs.length; i++) {
                // Steps are a hundredth of the height, so the 75 points reach about 0.74 of the
                // height.
                topYs[i] = i * height / 100;
            }

            // The branch starts at point 18 of the main band, at 0.18 of the height.
            bottomXs[0] = topXs[18];
            bottomYs[0] = topYs[18];

            for (int i = 1; i < bottomXs.length; i++) {
                float v = random.nextFloat();
                // 其后每个点在上个点x值基础上左右波动
                bottomXs[i] = bottomXs[i - 1] + (0.5f - v * v) * width / 30;
                bottomYs[i] = bottomYs[0] + i * height / 100;
            }

            buildWavePath(topPath, topXs, topYs, waveWidth);
            buildWavePath(bottomPath, bottomXs, bottomYs, waveWidth);
        }
    }

    /**
     * Falling snowflakes. The loop length scales with screen height, and a higher rate shortens
     * it.
     */
    public static class SnowHelper extends AnimHelper {
        public int width, height;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final BitmapDrawable[] drawables = new BitmapDrawable[1];

        public SnowHelper(Context context, float rate) {
            // For a screen 2400 pixels tall the period is 24000 ms at rate 1 and 8000 ms for
            // HeavySnowHelper's rate of 3; short screens are held to at least 12800 ms.
            super((int) (Math.max(context.getResources().getDisplayMetrics().heightPixels * 10, 12800) / rate), new LinearInterpolator());
            initFlakes(250);
            paint.setStrokeWidth(1f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(0xFFFFFFFF);

            getDrawable(context, R.drawable.bg_anim_snow_flake, this.drawables, 0);
        }

        public final float[][] flakes = new float[250][6];

        private void initFlakes(int num) {
            Random random = new Random();
            for (int i = 0; i < num; i++) {
                flakes[i][0] = random.nextFloat() * 2 + 1;// size 1-3
                flakes[i][1] = random.nextFloat() * 0.5f + 0.5f;// alpha
                flakes[i][2] = random.nextFloat() * 1.5f + 1;// width
                float center = 1 / flakes[i][0];
                // The x fraction is centred within a range of width 1 / size, so after draw scales
                // the canvas by size around the centre the flake still lands across the full
                // width: size 2 gives 0.25 to 0.75, which covers 0 to 1 once scaled.
                flakes[i][3] = (1 - center) / 2 + random.nextFloat() * center;// x rate
                flakes[i][4] = random.nextFloat() * 90 - 45;// r
                // Column 5 is the phase offset that staggers flakes within the loop.
                flakes[i][5] = random.nextFloat();
            }
        }

        @Override
        public final void draw(@NonNull Canvas canvas, float schedule, float citySch) {
            BitmapDrawable drawable = drawables[0];
            if (drawable == null) return;
            canvas.save();
            float alpha = citySch * citySch;
            for (float[] flake : flakes) {
                canvas.save();
                // Scaling by the size factor around the centre makes larger flakes look nearer and
                // move faster.
                canvas.scale(flake[0], flake[0], width / 2f, height / 2f);
                canvas.rotate(flake[4], width / 2f, height / 2f);

                float x = width * flake[3];
                float s = flake[5] + schedule;
                if (s > 1) s -= 1;
                // Before scaling, y runs from the top to mid-height over the loop.
                float y = height / 2f * s;
                // Flakes fade as they fall: halfway through the loop, alpha is 0.75.
                float a = 1 - s * s;
                paint.setAlpha((int) (a * ((flake[1] + Math.abs(flake[0] - 2)) / 2) * 255 * alpha));
                // The flake size also shrinks with the squared fade factor, so flakes get smaller
                // as well as dimmer during a switch.
                float w = flake[2] * width / 100 * alpha;
                paint.setStrokeWidth(w);

                drawable.setAlpha((int) (a * ((flake[1] + Math.abs(flake[0] - 2)) / 2) * 255 * alpha));
                // Position and size are passed to ViewFinder.drawDrawable; alpha is reset
                // afterwards because the drawable is shared by every flake.
                ViewFinder.drawDrawable(canvas, drawable, x, y, w, w);
                drawable.setAlpha(0xFF);
                canvas.restore();
            }
            canvas.restore();
        }

        @Override
        public final void layout(boolean changed, int left, int top, int right, int bottom) {
            if (changed) {
                width = right - left;
                height = bottom - top;
            }
        }
    }

    public static final class HeavySnowHelper extends SnowHelper {

        public HeavySnowHelper(Context context) {
            super(context, 3);
        }
    }

    public static final class FogHelper extends CloudDriftHelper {
        public FogHelper(Context context) {
            super(context, new int[]{R.drawable.bg_amin_cloud_foggy});
        }
    }

    public static final class NightFogHelper extends CloudDriftHelper {
        public NightFogHelper(Context context) {
            super(context, new int[]{R.drawable.bg_amin_cloud_foggy});
        }
    }

    /**
     * Cloud or fog layers that scroll leftward in a seamless loop, each drawn twice so one copy
     * enters from the right as the other leaves.
     */
    public static class CloudDriftHelper extends AnimHelper {
        public final BitmapDrawable[] drawables;
        public final float padding;

        public CloudDriftHelper(Context context, int[] drawables) {
            // 200e3f is 200000 ms, a 200-second loop.
            super((int) 200e3f, new LinearInterpolator());
            this.drawables = new BitmapDrawable[drawables.length];

            for (int i = 0; i < drawables.length; i++) {
                getDrawable(context, drawables[i], this.drawables, i);
            }
            padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    100, context.getResources().getDisplayMetrics());
        }

        public float scrollStart;
        public float scrollEnd;
        public float width;
        public boolean needsLayout;

        @Override
        public final void draw(@NonNull Canvas canvas, float schedule, float citySch) {
            for (BitmapDrawable drawable : drawables) {
                // Nothing is drawn until every drawable has loaded, and needsLayout stays set
                // until then.
                if (drawable == null) return;
            }

            if (needsLayout) {
                needsLayout = false;

                final int width = 360;
                float maxWidth = 0;

                int length = drawables.length;
                for (int i = 0; i < length; i++) {
                    BitmapDrawable drawable = drawables[i];
                    // Layers are scaled as if designed for a 360-wide screen: a bitmap 720 pixels
                    // wide on a view 1080 wide becomes 2160 wide, with its height keeping the
                    // aspect ratio.
                    int cW = (int) (drawable.getBitmap().getWidth() / (float) width * this.width);
                    drawable.setBounds(0, 0,
                            cW, cW * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());

                    maxWidth = Math.max(cW, maxWidth);
                }

                // 开始向左滚动，结束向右滚动
                scrollStart = -maxWidth - padding;
                // scrollEnd is at least the view width plus padding, so the entering copy starts
                // off-screen.
                scrollEnd = Math.max(maxWidth, this.width) + padding;
            }

            for (int i = 0, max = drawables.length; i < max; i++) {
                BitmapDrawable drawable = drawables[i];
                // Layer i is offset by a quarter loop per index and sped up i + 1 times, so the
                // first layer crosses once per loop and the second twice.
                float s = schedule + i * 0.25f;
                s = s * (i + 1);
                int loop = (int) s;
                s = s - loop;

                canvas.save();
                if (citySch < 1) {
                    drawable.setAlpha((int) (255 * citySch * citySch));
                }
                // The first copy moves from 0 to scrollStart. With maxWidth 2160, width 1080,
                // padding 300 and s 0.5, it sits at -1230.
                float end = s * scrollStart;
                canvas.translate(end, 0);
                drawable.draw(canvas);
                // The translate is relative, so end is subtracted to put the second copy at (1 -
                // s) * scrollEnd, here 1230, right where the first copy's trailing edge is.
                canvas.translate((1 - s) * scrollEnd - end, 0);
                drawable.draw(canvas);

                drawable.setAlpha(0xFF);
                canvas.restore();
            }
        }

        @Override
        public final void layout(boolean changed, int left, int top, int right, int bottom) {
            if (changed) {
                width = right - left;
                needsLayout = true;
            }
        }
    }

    /**
     * Straight rain streaks tilted 10 degrees. Each streak is 128 pixels long before scaling, and
     * the loop length follows the screen height.
     */
    public static abstract class RainDropHelper extends AnimHelper {
        public int width, height;

        public RainDropHelper(Context context) {
            // The period is the screen height in milliseconds, with a floor of 2000: 2400 pixels
            // gives a 2.4 s fall.
            super((int) (Math.max(context.getResources().getDisplayMetrics().heightPixels, 2000) / 1), new LinearInterpolator());
            initDrops(150);
        }

        public final float[][] drops = new float[150][4];

        private void initDrops(int num) {
            Random random = new Random();
            for (int i = 0; i < num; i++) {
                drops[i][0] = random.nextFloat() * 2 + 1;// size 1-3
                float center = 1 / drops[i][0];
                // Same centring as the snow x fraction, so streaks scaled about the centre still
                // span the width.
                drops[i][1] = (1 - center) / 2 + random.nextFloat() * center;// x rate
                drops[i][2] = random.nextFloat();
            }
        }

        @Override
        public final void draw(@NonNull Canvas canvas, float schedule, float citySch) {
            canvas.save();
            canvas.rotate(-10, width / 2f, height / 2f);

            // The cast needs every instance to be a GradientRainHelper, whose paint carries the
            // streak gradient.
            GradientRainHelper r = (GradientRainHelper) this;

            r.paint.setAlpha((int) (255 * citySch));

            for (float[] drop : drops) {
                canvas.save();
                canvas.scale(drop[0], drop[0], width / 2f, height / 2f);
                float x = width * drop[1];
                float s = drop[2] + schedule;
                if (s > 1) s -= 1;
                // Falling over height + 128 lets a streak, which ends at y, leave the bottom edge
                // completely before it wraps to the top.
                float y = (height + 128f) * s;
                canvas.save();
                // Translating to the streak position keeps the line at -128 to 0 in local
                // coordinates, matching the range of the paint's gradient.
                canvas.translate(x, y);
                canvas.drawLine(0, -128, 0, 0, r.paint);
                canvas.restore();
                canvas.restore();
            }
            canvas.restore();
        }

        @Override
        public final void layout(boolean changed, int left, int top, int right, int bottom) {
            if (changed) {
                width = right - left;
                height = bottom - top;
            }
        }
    }

    public static abstract class GradientRainHelper extends RainDropHelper {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public GradientRainHelper(Context context) {
            super(context);
            // The gradient runs along y from -128 to 0, the same span as each streak, so every
            // streak fades toward its upper end.
            paint.setShader(new LinearGradient(0, -128, 0, 0, new int[]{0x00FFFFFF, 0x33FFFFFF}, null, Shader.TileMode.CLAMP));
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(1);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
        }
    }

}
