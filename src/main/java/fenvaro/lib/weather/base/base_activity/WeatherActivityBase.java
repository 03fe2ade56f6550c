/*
 * Runs the weather screens inside one fragment container. It starts with a splash fragment, then
 * shows a main pager fragment or a feature page chosen by the "launchTo" and "cityId" intent
 * extras. Fragment changes requested while the fragment manager has saved its state are kept as
 * PendingAction entries. They are replayed in onStart, or by a runnable posted 300 ms after the
 * last enqueue. A back-stack listener shows the main page or finishes when the stack empties,
 * unless clearBackStack has marked that pop as its own. Back presses choose between finishing and
 * the rate, exit or confirm dialogs, and onStop publishes four launcher shortcuts.
 */
package fenvaro.lib.weather.base.base_activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.fragment.app.FragmentTransaction;

import app.res2.DrawableCache;

import app.weather2.CityListManager;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Application;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.utils.CityIdUtils;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import dialog.DialogBuilder;

import helper.NetworkUtils;
import helper.RatingUtils;

import app.weather.home.MainFragment;

import app.hourly.CurrentWeatherFragment;
import app.hourly.DailyDetailsFragment;
import app.hourly.HourlyDetailsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.loading.BaseLoadingFragment;

import app.ui.location.LocationWizardFragment;
import app.ui.location.TrendFragment;

import app.location.LocationResolver;

import net.fenvaro.android.xmlparser.widget.dialog.ExitDialog;
import net.fenvaro.android.xmlparser.widget.dialog.RateDialog;

import app.notification.WeatherRefreshTask;

import app.onboarding.SplashFragment;
import app.onboarding.WeatherPagerFragment;

import weather.settings.IndexFragment;
import weather.settings.PromotionFragment;

import ui.preview.PreviewFragment;

import promotion.PreferenceHolder;
import promotion.StoreEntry;

import cn.qhonor.ntdqzbthz.R;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringResources;

import app.scene.AlertScene;
import app.scene.LifeIndexScene;
import app.scene.RadarScene;

import shortcut.ShortcutTask;

/**
 * 连接出信息获取和显示的中心管理类
 */
public abstract class WeatherActivityBase extends BaseFragmentActivity {
    /**
     * Field initializers run in order before the instance initializer below, so this is assigned
     * before the attach listener is registered on it.
     */
    public final FragmentManager fragmentManager = i();
    /**
     * Every replace in this class (splash, main and queued pages) targets this one container, so
     * at most one of them is shown at a time.
     */
    public final int containerId = ResourceIds._base_ac_weather_div_fragment;
    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread where fragment
     * transactions are made.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so enqueueFragment can cancel an earlier post with removeCallbacks
     * before reposting; onDestroy cancels it the same way.
     */
    public final Runnable showFragmentRunnable = new Runnable() {
        @Override
        public final void run() {
            runPendingActions();
        }
    };
    /**
     * Set by clearBackStack just before it pops everything. The listener then swallows exactly one
     * empty-stack callback instead of reopening main or finishing.
     */
    public boolean returningFromBackStack = false;
    /**
     * Deferred fragment operations, replayed in insertion order. Adding either pop type first
     * empties the list, so a pop drops everything queued before it.
     */
    public final ArrayList<PendingAction> pendingActions = new ArrayList<>();
    /**
     * True only while runPendingActions loops. A queued pop calls clearBackStack mid-loop, and
     * this flag stops it from clearing the list being iterated.
     */
    public boolean runningPendingActions = false;
    public final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public final void onBackStackChanged() {
            // Acts only when the stack becomes empty. For example, backing out of a single pushed
            // page leaves count 0: with one or more cities main is shown, with zero cities the
            // activity finishes.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                if (returningFromBackStack) {
                    returningFromBackStack = false;
                } else if (CityListManager.getCityCount() > 0) {
                    // 回到主页面
                    showMainFragment();
                } else {
                    // 退出界面
                    finish();
                }
            }
        }
    };
    /**
     * Assigned in onCreate, reusing the restored fragment tagged "main" when one exists.
     * handleIntent and showMainFragment dereference it, so they rely on onCreate having run.
     */
    public WeatherPagerFragment mainFragment;

    {
        // Registered before onCreate adds the splash, so it sees that attach. The "splash" tag
        // matches the one used in onCreate. The first non-splash fragment to attach undoes full
        // screen, calls onSplashRemoved and unregisters the listener, so this happens once.
        fragmentManager.addFragmentOnAttachListener(new FragmentOnAttachListener() {
            @Override
            public final void onAttachFragment(FragmentManager fm, Fragment fragment) {
                if ("splash".equals(fragment.getTag())) {
                    // 显示闪屏，全屏
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    View decorView = getWindow().getDecorView();
                    int oldFlags = decorView.getSystemUiVisibility();
                    int newFlags = oldFlags;
                    newFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    newFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    newFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    // Compares old and new flags so setSystemUiVisibility is only called when a
                    // bit actually changes.
                    if (oldFlags != newFlags) {
                        decorView.setSystemUiVisibility(newFlags);
                    }
                } else {
                    // 完成加载，取消全屏
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    View decorView = getWindow().getDecorView();
                    int oldFlags = decorView.getSystemUiVisibility();
                    int newFlags = oldFlags;
                    newFlags &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    newFlags &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                    newFlags &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    if (oldFlags != newFlags) {
                        decorView.setSystemUiVisibility(newFlags);
                    }
                    // 移除闪屏
                    onSplashRemoved();
                    // Unregistering stops later attaches from touching window flags or calling
                    // onSplashRemoved again.
                    fragmentManager.removeFragmentOnAttachListener(this);
                }
            }
        });
    }

    /**
     * Does nothing while finishing, and a null intent just shows main. A cityId of -1 means the
     * extra is absent. With zero cities, everything after the city-id step is skipped. With cities
     * but no launchTo, main is shown only when the back stack is empty, so an open detail page
     * stays. A launchTo value matching no case does nothing.
     */
    public final void handleIntent(Intent intent) {
        if (this.isFinishing()) {
            return;
        }
        if (intent == null) {
            showMainFragment();
            return;
        }
        String launchTo = intent.getStringExtra("launchTo");
        int cityId = intent.getIntExtra("cityId", -1);
        if (cityId != -1) {
            // 定位到指定的城市
            CityIdUtils.cityId = cityId;
            // Stored and scrolled even when no cities exist; this needs mainFragment to be set
            // already.
            mainFragment.scrollToPendingCity();
        }
        if (CityListManager.getCityCount() > 0) {
            if (launchTo == null) {
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    showMainFragment();
                }
            } else {
                // 直接跳转到指定功能
                if (cityId == -1) {
                    // Falls back to the default city, so launchTo "hourly" without cityId opens
                    // the default city's hourly page. The "widgets" case passes 0 instead of this
                    // id.
                    cityId = CityIdUtils.getDefaultCityId();
                }
                switch (launchTo) {
                    case "management":
                        // 管理
                        replaceWithFragment(createManagementFragment());
                        break;
                    case "alert":
                        // 预警
                        replaceWithFragment(createAlertFragment(cityId));
                        break;
                    case "hourly":
                        // 逐时
                        long time = intent.getLongExtra("timestamp", 0L);
                        replaceWithFragment(createHourlyFragment(cityId, time));
                        break;
                    case "daily":
                        // 逐日
                        long dateToUse = intent.getLongExtra("timestamp", 0L);
                        replaceWithFragment(createDailyFragment(cityId, dateToUse));
                        break;
                    case "current":
                        // 实况
                        replaceWithFragment(createCurrentFragment(cityId));
                        break;
                    case "main":
                        // 主页面
                        showMainFragment();
                        break;
                    case "widgets":
                        // 小工具
                        replaceWithFragment(createWidgetsFragment(0));
                        break;
                    case "settings":
                        // 设置
                        replaceWithFragment(createSettingsFragment());
                        break;
                }
            }
        }
    }

    /**
     * When state is saved, queues type 0, which is POP_BACK_TO_MAIN and empties the queue first.
     * Otherwise it pops the whole stack and then replaces the container with main, unless main is
     * already added.
     */
    public final void showMainFragment() {
        if (fragmentManager.isStateSaved()) {
            addPendingAction(null, 0);
        } else {
            clearBackStack();
            if (!mainFragment.isAdded()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.fg_open_enter, R.anim.fg_open_exit, R.anim.fg_close_enter, R.anim.fg_close_exit);
                // Not added to the back stack, so main is the root. The "main" tag lets onCreate
                // find this instance after recreation.
                transaction.replace(containerId, mainFragment, "main");
                transaction.commit();
            }
        }
    }

    /**
     * A null fragment is ignored. Reposting the runnable coalesces bursts: enqueue A at t=0 and B
     * at t=100, and a single run at t=400 commits A then B, each pushed onto the back stack,
     * leaving B visible.
     */
    public final void enqueueFragment(BaseLoadingFragment fragment) {
        if (null == fragment) {
            return;
        }
        addPendingAction(fragment, 1);
        handler.removeCallbacks(showFragmentRunnable);
        handler.postDelayed(showFragmentRunnable, 300L);
    }


    // 以 fragment 替换掉 返回栈中的所有 fragment，或者直接显示主页面
    public final void replaceWithFragment(BaseLoadingFragment fragment) {
        // If state is saved, clearBackStack queues POP_BACK_STACK, which discards earlier entries,
        // and the new fragment is queued after it. A replay then pops first and pushes second.
        clearBackStack();
        enqueueFragment(fragment);
    }

    /**
     * 先显示广告再加入 fragment
     */
    public final void enqueueWithPromotion(BaseLoadingFragment fragment) {
        boolean showAd;
        // False only for a null fragment. In that case no ad is requested, and enqueueFragment
        // then ignores the null.
        if (fragment instanceof BaseLoadingFragment) {
            // 预计剩余加载时间超过 4 秒
            HashMap loadTimes = BaseLoadingFragment.durations;
            Long loadTime;
            // The shared durations map is read under its own lock.
            synchronized (loadTimes) {
                loadTime = (Long) loadTimes.get(fragment.getClass());
            }
            // The stored duration is divided by 1,000,000, i.e. treated as nanoseconds and turned
            // into milliseconds; a class with no entry counts as 0.
            long loadMillis = (loadTime == null ? 0L : loadTime.longValue()) / 1000000L;
            // Example: a duration of 6,000,000,000 gives 6000 ms. If the fragment was created 1500
            // ms ago, remaining is 4500, which exceeds 4000, so showAd is true. With no entry,
            // remaining is negative and showAd is false.
            long remaining = fragment.createTime + loadMillis - System.currentTimeMillis();
            showAd = remaining > 4000;
        } else {
            showAd = false;
        }
        PromotionFunctionManager.showInterstitialAd(this, null, showAd);
        enqueueFragment(fragment);
    }

    @Override
    public final void onReleaseAds() {
        PromotionFunctionManager.release();
    }

    /**
     * For NEW_FRAGMENT, the getClass() call throws NullPointerException on a null fragment, so
     * null is rejected there. Both pop types empty the queue, so afterwards the queue holds only
     * the pop and later entries.
     */
    public final void addPendingAction(BaseLoadingFragment fragment, int type) {
        switch (type) {
            case PendingAction.NEW_FRAGMENT:
                BaseLoadingFragment fragment2 = fragment;
                fragment2.getClass();
                break;
            case PendingAction.POP_BACK_TO_MAIN:
                pendingActions.clear();
                break;
            case PendingAction.POP_BACK_STACK:
                pendingActions.clear();
                break;
        }
        pendingActions.add(new PendingAction(type, fragment));
    }

    public final void runPendingActions() {
        // Runs queued actions in insertion order, then empties the queue. It returns early while
        // the fragment manager refuses transactions (fragmentManager.isStateSaved() true), so entries survive
        // until onStart or the next posted run.
        if (pendingActions.isEmpty() || fragmentManager.isStateSaved()) {
            // 没有待执行的悬挂操作或者不能执行 fragment 事务
            return;
        }
        // Set before the loop so clearBackStack, reached through POP_BACK_STACK or
        // showMainFragment, leaves this list intact.
        runningPendingActions = true;
        for (int i = 0; i < pendingActions.size(); i++) {
            PendingAction pendingAction = pendingActions.get(i);
            switch (pendingAction.type) {
                case PendingAction.POP_BACK_STACK:
                    clearBackStack();
                    break;
                case PendingAction.NEW_FRAGMENT:
                    Fragment fragment = pendingAction.fragment;
                    // Throws NullPointerException on a null fragment before any transaction
                    // begins.
                    fragment.getClass();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // FragmentTransaction reports false here after disallowAddToBackStack; each
                    // queued page must be poppable, so that case throws instead.
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    } else {
                        transaction.addToBackStack(null);
                        transaction.setCustomAnimations(R.anim.fg_open_enter, R.anim.fg_open_exit, R.anim.fg_close_enter, R.anim.fg_close_exit);
                        // Each page is pushed with addToBackStack(null) and tagged with its class
                        // name, so back returns to the previous page.
                        transaction.replace(containerId, fragment, fragment.getClass().getName());
                        transaction.commit();
                    }
                    break;
                case PendingAction.POP_BACK_TO_MAIN:
                    showMainFragment();
                    break;
            }
        }
        // Entries are not removed one by one; the whole list is cleared once after the last action
        // has run.
        pendingActions.clear();
        runningPendingActions = false;
    }

    /**
     * 管理页面创建
     */
    public abstract TrendFragment createManagementFragment();

    /**
     * 预警页面创建
     *
     * @param cityId 城市 id
     */
    public abstract AlertScene createAlertFragment(int cityId);

    /**
     * 主页面创建
     */
    public abstract MainFragment createMainFragment();

    /**
     * 城市搜素页面创建
     */
    public abstract LocationWizardFragment createSearchFragment();

    /**
     * 逐时详细页面创建
     *
     * @param cityId        城市 id
     * @param timeInSeconds 时间戳
     */
    public abstract HourlyDetailsFragment createHourlyFragment(int cityId, long timeInSeconds);

    /**
     * 逐日详细页面创建
     *
     * @param cityId        城市 id
     * @param timeInSeconds 时间戳
     */
    public abstract DailyDetailsFragment createDailyFragment(int cityId, long timeInSeconds);

    /**
     * 实况页面创建
     *
     * @param cityId 城市 id
     */
    public abstract CurrentWeatherFragment createCurrentFragment(int cityId);

    /**
     * 小工具页面创建
     *
     * @param cityId 城市 id
     */
    public abstract IndexFragment createWidgetsFragment(int cityId);

    /**
     * 设置页面创建
     */
    public abstract PromotionFragment createSettingsFragment();

    /**
     * 闪屏之外的 fragment 附加后调用
     */
    public abstract void onSplashRemoved();

    public abstract void refreshContent();

    /** The first city is in: the one-time settings wizard may open. */
    public abstract void onDataReady();

    public abstract boolean hasNotificationPermission();

    public abstract void prepareContent();

    /**
     * Resolves mainFragment before registering the back-stack listener. The splash is added only
     * when the manager holds no fragments, i.e. on a fresh start rather than a restore. The splash
     * commit allows state loss.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.nanoTime();
        System.nanoTime();

        PromotionFunctionManager.registerLifecycleObserver(this);
        setContentView(LayoutIds._base_activity_weather);
        if (PromotionFunctionManager.isPromotionEnabled()) {
            setSystemBarStyle(false, false);
        }
        // After recreation, the restored "main" fragment is reused, so only one main instance
        // exists.
        WeatherPagerFragment existingMainFragment = (WeatherPagerFragment) fragmentManager.findFragmentByTag("main");
        mainFragment = null == existingMainFragment ? createMainFragment() : existingMainFragment;
        fragmentManager.addOnBackStackChangedListener(backStackListener);

        if (fragmentManager.getFragments().isEmpty()) {
            // 添加闪屏
            SplashFragment splashFragment = new SplashFragment();
            splashFragment.initActivity(this, null);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fg_open_enter, R.anim.fg_open_exit, R.anim.fg_close_enter, R.anim.fg_close_exit);
            transaction.replace(containerId, splashFragment, "splash");
            transaction.commitAllowingStateLoss();
        }
        System.nanoTime();

        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // A missing "startBy" extra is logged as "Launcher"; onNewIntent logs the same way.
        Intent intent = this.getIntent();
        if (intent != null) {
            String startBy = intent.getStringExtra("startBy");
            if (startBy == null) {
                WeatherAppBase.AnalyticsLogger.logEvent("WeatherActivity", "startBy", "Launcher");
            } else {
                WeatherAppBase.AnalyticsLogger.logEvent("WeatherActivity", "startBy", startBy);
            }
        }
    }

    /**
     * Cancels the queued runnable so no transaction is attempted after destroy. Clears the shared
     * drawable cache under its own lock and stops location updates.
     */
    @Override
    public final void onDestroy() {
        // 移除监听的 back stack 变化
        fragmentManager.removeOnBackStackChangedListener(backStackListener);

        // 天气界面资源回收
        SparseArray<Drawable> drawables = DrawableCache.drawableCache;
        synchronized (drawables) {
            drawables.clear();
        }

        // 定位资源释放
        LocationResolver.stop();

        // 取消悬挂操作
        handler.removeCallbacks(showFragmentRunnable);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routes the new intent first, then logs how it was started.
        handleIntent(intent);
        if (intent != null) {
            String startBy = intent.getStringExtra("startBy");
            if (startBy == null) {
                WeatherAppBase.AnalyticsLogger.logEvent("WeatherActivity", "startBy", "Launcher");
            } else {
                WeatherAppBase.AnalyticsLogger.logEvent("WeatherActivity", "startBy", startBy);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        System.nanoTime();
    }

    /**
     * The fragment manager accepts transactions again once the activity has started, so the queued
     * actions are replayed here. After that, a refresh task is handed to WeatherAppBase.logger.
     */
    @Override
    public final void onStart() {
        super.onStart();
        System.nanoTime();

        // 活动前台显示了，可以显示悬挂的 fragment 了
        runPendingActions();

        WeatherAppBase.logger.execute(new WeatherRefreshTask());
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Launcher shortcuts need API 25 (N_MR1). Each intent targets this activity's class with a
        // launchTo value that handleIntent handles ("hourly", "daily", "current", "widgets") and a
        // matching startBy label for analytics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // 添加快捷方式
            Context context = WeatherAppBase.instance;
            ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();

            // 添加逐时预览
            ShortcutInfo shortCutHourly = new ShortcutInfo.Builder(context, "shortcut_hourly").setShortLabel(context.getResources().getString(StringResources.w_Hourly_HourlyForecast)).setLongLabel(context.getResources().getString(StringResources.w_Hourly_HourlyForecast)).setIcon(Icon.createWithResource(context, DrawableIds.ic_desktop_icon_hourly)).setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, this.getClass()).putExtra("launchTo", "hourly").putExtra("startBy", "shortcut_hourly")).build();
            shortcuts.add(shortCutHourly);

            // 添加逐日预览
            ShortcutInfo shortCutHDaily = new ShortcutInfo.Builder(context, "shortcut_daily").setShortLabel(context.getResources().getString(StringResources.w_Daily_DailyForecast)).setLongLabel(context.getResources().getString(StringResources.w_Daily_DailyForecast)).setIcon(Icon.createWithResource(context, DrawableIds.ic_desktop_icon_daily)).setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, this.getClass()).putExtra("launchTo", "daily").putExtra("startBy", "shortcut_daily")).build();
            shortcuts.add(shortCutHDaily);

            // 添加实况天气
            ShortcutInfo shortCutHToday = new ShortcutInfo.Builder(context, "shortcut_today").setShortLabel(context.getResources().getString(StringResources.w_CurrentWeather_title)).setLongLabel(context.getResources().getString(StringResources.w_CurrentWeather_title)).setIcon(Icon.createWithResource(context, DrawableIds.ic_desktop_icon_today)).setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, this.getClass()).putExtra("launchTo", "current").putExtra("startBy", "shortcut_today")).build();
            shortcuts.add(shortCutHToday);

            // 打开小工具
            ShortcutInfo shortCutHWidget = new ShortcutInfo.Builder(context, "shortcut_widget").setShortLabel(context.getResources().getString(StringResources.w_Widget_title)).setLongLabel(context.getResources().getString(StringResources.w_Widget_title)).setIcon(Icon.createWithResource(context, DrawableIds.ic_desktop_icon_widgets)).setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, this.getClass()).putExtra("launchTo", "widgets").putExtra("startBy", "shortcut_widget")).build();
            shortcuts.add(shortCutHWidget);
            // The shortcuts are built here and handed as a list to ShortcutTask on the
            // WeatherAppBase.logger executor.
            WeatherAppBase.logger.execute(new ShortcutTask(shortcuts));
        }
        // With no saved city, promotion resources are released on every stop.
        if (CityListManager.getCityCount() == 0) {
            PromotionFunctionManager.release();
        }
        // setPackage limits this broadcast to receivers in this app's own package.
        sendBroadcast(new Intent(getPackageName() + ".DISMISS_RATE").setPackage(getPackageName()));
    }

    @Override
    public final void onLocateFailed(String message) {
        WeatherAppBase.AnalyticsLogger.logEvent("LocateFailed", "reason", message);
    }

    @Override
    public final void startLocating() {
        LocationResolver.start();
    }

    /**
     * The last fragment in the manager's list can veto the press through shouldDelayLoad.
     * Otherwise, when there is no splash, the back stack is empty and at least one city exists,
     * the activity finishes in landscape or offline. Online, APP_RATE false shows the rate dialog,
     * and true leads to the rate-flag, store and ad checks below. With zero cities and at most one
     * stack entry, a confirm dialog asks before finishing. In every other case, default back
     * handling runs.
     */
    @Override
    public final void onBackPressed() {
        {
            Fragment lastFragment = null;
            List<Fragment> fragmentList = i().getFragments();
            if (!fragmentList.isEmpty())
                lastFragment = fragmentList.get(fragmentList.size() - 1);
            if (lastFragment != null && lastFragment instanceof BaseLoadingFragment && ((BaseLoadingFragment) lastFragment).shouldDelayLoad()) {
                // fragment 拦截了回退时不继续执行回退操作
                return;
            }
        }
        // 查找闪屏
        Fragment termianl = fragmentManager.findFragmentByTag("splash");

        // 没有闪屏
        if (null == termianl && fragmentManager.getBackStackEntryCount() == 0 && CityListManager.getCityCount() > 0) {
            // 后面没有 fragment 了并且已经添加了至少一个城市
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 直接关闭
                this.finish();
            } else if (NetworkUtils.isConnected()) {
                if (!this.isFinishing()) {
                    // The default shared preferences are loaded lazily on first use and cached in
                    // PreferenceHolder.
                    if (PreferenceHolder.preferences == null) {
                        PreferenceHolder.preferences = PreferenceManager.getDefaultSharedPreferences(this);
                    }
                    if (PreferenceHolder.preferences.getBoolean("APP_RATE", false)) {
                        if (PreferenceHolder.getRateFlag(this)) {
                            this.finish();
                        } else {
                            // 剩余条件满足检测
                            Application application = this.getApplication();
                            ViewGroup adContainer = AdsHelper.Companion.getInstance(application).adContainer;
                            // True only when the ad container exists and holds at least one child
                            // view.
                            boolean hasAd = adContainer != null && adContainer.getChildCount() > 0;
                            ArrayList<StoreEntry> Modes = PreferenceHolder.storeList;
                            if (Modes != null && !Modes.isEmpty()) {
                                StoreEntry entry;
                                // An out-of-range index falls back to the first entry: with 2
                                // entries and storeIndex 5, entry 0 is used.
                                if (Modes.size() <= PreferenceHolder.storeIndex) {
                                    entry = Modes.get(0);
                                } else {
                                    entry = Modes.get(PreferenceHolder.storeIndex);
                                }
                                // Finishes directly when that entry's package is installed and
                                // either no ad is shown or the ad flag is set; otherwise it shows
                                // the exit dialog.
                                if (RatingUtils.isInstalled(this, entry.packageName)
                                        && (!hasAd || PreferenceHolder.getAdFlag(this))) {
                                    this.finish();
                                } else {
                                    ExitDialog exitDialog = new ExitDialog();
                                    exitDialog.show(i(), ExitDialog.TAG);
                                }
                            } else if (hasAd && !PreferenceHolder.getAdFlag(this)) {
                                // 有广告时则弹出窗口
                                ExitDialog exitDialog = new ExitDialog();
                                exitDialog.show(i(), ExitDialog.TAG);
                            } else {
                                // 无广告时则关闭退出
                                this.finish();
                            }
                        }
                    } else {
                        RateDialog rateDialog = new RateDialog();
                        rateDialog.show(i(), RateDialog.TAG);
                    }
                }
            } else {
                this.finish();
            }
        } else if (CityListManager.getCityCount() == 0 && fragmentManager.getBackStackEntryCount() <= 1) {
            // 没有城市,直接询问是否退出
            DialogBuilder builder = new DialogBuilder(this);
            String content = ((Context) builder.context).getString(StringResources.w_common_exit_app_comfirm);
            ((FontScaleTextView) builder.binding.messageText).setText(content);
            builder.setLeftText(StringResources.w_common_exit);
            builder.setRightText(StringResources.w_common_cancel);
            // Only the OK listener finishes; the other button just closes the dialog.
            builder.okListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    WeatherActivityBase.this.finish();
                }
            };
            builder.show();
        } else {
            // The default back pops one stack entry; if that empties the stack, backStackListener
            // decides between main and finishing.
            super.onBackPressed();
        }
    }

    public final void clearBackStack() {
        // The fragment manager cannot run transactions now (fragmentManager.isStateSaved() true), so the pop
        // is queued. Adding POP_BACK_STACK discards anything queued before it.
        if (fragmentManager.isStateSaved()) {
            addPendingAction(null, PendingAction.POP_BACK_STACK);
        } else {
            // Outside the replay loop, a direct clear also drops queued actions, because they were
            // meant for the stack being discarded.
            if (!runningPendingActions) {
                pendingActions.clear();
            }
            if (fragmentManager.getBackStackEntryCount() > 0) {
                // Set before popping so the listener's empty-stack callback from this pop is
                // swallowed.
                returningFromBackStack = true;
                int id = fragmentManager.getBackStackEntryAt(0).getId();
                // Popping the first entry inclusively removes every entry synchronously: with a
                // stack [A, B, C], A's id is used and the stack ends empty.
                fragmentManager.popBackStackImmediate(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /**
     * 今日页面创建
     */
    public abstract PreviewFragment createTodayFragment(int cityId);

    /**
     * 详细页面创建
     */
    public abstract RadarScene createDetailFragment(int cityId);

    /**
     * 小部件页面创建
     */
    public abstract LifeIndexScene createWidgetFragment(int cityId);

    /**
     * A queued fragment operation. fragment is only set for NEW_FRAGMENT and is null for the pop
     * types. The codes 0 and 1 match the literals passed by showMainFragment and enqueueFragment.
     */
    public static final class PendingAction {
        static final int NEW_FRAGMENT = 1;
        static final int POP_BACK_STACK = 2;

        static final int POP_BACK_TO_MAIN = 0;

        public final int type;
        public final Fragment fragment;

        public PendingAction(int type, BaseLoadingFragment fragment) {
            this.type = type;
            this.fragment = fragment;
        }
    }
}
