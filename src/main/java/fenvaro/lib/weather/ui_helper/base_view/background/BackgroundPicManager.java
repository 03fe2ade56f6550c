/*
 * Keeps one background picture URL per integer id and hands the URL for the shown id to the
 * subclass's applyPic. setKey stores a key for an id and passes a LoadPicTask to AppGlobals.helper
 * to run. The task gets the key's URL list from ResourceCache and picks one at random. If
 * autoRefresh is set, setKey also posts a RefreshTask to the main-thread handler to repeat this a
 * minute later. Results come back through onPicLoaded, which prefetches the image with Glide, then
 * on the main thread stores the URL and shows it if that id is current. recentPics is static, so
 * every instance avoids URLs that any instance has already used.
 */
package fenvaro.lib.weather.ui_helper.base_view.background;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import app.resources.AppGlobals;

/**
 * 网络天气背景管理类。
 */
public abstract class BackgroundPicManager {

    /**
     * 加载图片任务，用于在子线程中解析图片链接并随机选出一张图片，该类使用弱引用，防止内存泄漏。
     */
    public static final class LoadPicTask implements Runnable {

        /**
         * Copied from the owner when the task is built, so run can fetch URLs without holding the
         * owner strongly.
         */
        public final ResourceCache repository;
        /**
         * If the owner has been garbage collected by the time the URLs are fetched, the result is
         * dropped.
         */
        public final WeakReference<BackgroundPicManager> ownerRef;
        public final int id;
        public final String key;

        public LoadPicTask(BackgroundPicManager owner,
                           int id,
                           String key) {
            ownerRef = new WeakReference<>(owner);
            repository = owner.repository;
            this.id = id;
            this.key = key;
        }

        @Override
        public final void run() {
            List<String> urls = repository.getUrls(key);
            BackgroundPicManager owner = ownerRef.get();
            if (owner != null) {
                if (urls != null && !urls.isEmpty()) {
                    List<String> _urls = new LinkedList<>(urls);
                    Random random = new Random();
                    String url = null;
                    // 优先选择最近没有使用过的图片
                    while (!_urls.isEmpty()) {
                        // Draws without replacement and stops at the first URL not in recentPics.
                        // For [a, b, c] with {a, b} recent, it keeps drawing until c comes up. If
                        // all three are recent, url ends as whichever was drawn last.
                        int n = random.nextInt(_urls.size());
                        url = _urls.remove(n);
                        if (!recentPics.contains(url)) {
                            break;
                        }
                    }
                    recentPics.add(url);
                    owner.onPicLoaded(id, key, url);
                } else {
                    // A null URL makes onPicLoaded store null for this id, so showId then passes
                    // null to applyPic.
                    owner.onPicLoaded(id, key, null);
                }
            }
        }
    }

    // 定时刷新任务：重新加载该id当前key对应的图片
    public static final class RefreshTask implements Runnable {

        public final BackgroundPicManager owner;
        public final int id;

        public RefreshTask(BackgroundPicManager owner, int id) {
            this.owner = owner;
            this.id = id;
        }

        @Override
        public final void run() {
            // Calls setKey again with the same key, which loads a fresh random pick and, if
            // autoRefresh is still true, posts this task again. The chain repeats every 60 s until
            // the key is cleared or autoRefresh is turned off.
            String key = owner.getKey(id);
            if (!TextUtils.isEmpty(key)) {
                owner.setKey(id, key);
            }
        }
    }

    public final Context appContext;
    /**
     * Bound to the main looper, so refresh tasks and loaded results run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    // 是否每分钟自动刷新一张背景图片
    public boolean autoRefresh = false;
    // 资源仓库
    public final ResourceCache repository;
    // 最近的图片url
    public static final HashSet<String> recentPics = new HashSet<>();
    // <id,key>资源唯一标识
    public final SparseArray<String> keys = new SparseArray<>();
    // <id,url>请求出的图片url
    public final SparseArray<String> urls = new SparseArray<>();
    // <id,refreshHelper> 每分钟自动刷新一张图片
    public final SparseArray<RefreshTask> refreshTasks = new SparseArray<>();
    // 当前展示的id，最开始是一个未赋值的无效值
    public int currentId = Integer.MIN_VALUE;

    /**
     * 用context构造网络天气图片管理类，内部会拿到资源仓库来解析json以及缓存图片链接。
     *
     * @param context 上下文
     */
    public BackgroundPicManager(Context context) {
        // ResourceCache receives the context as passed in, not the application context stored
        // below.
        repository = new ResourceCache(context);
        appContext = context.getApplicationContext();
    }

    /**
     * 根据id取得当前使用的资源的唯一标识。
     *
     * @return 资源的key
     */
    public final String getKey(int id) {
        return keys.get(id);
    }

    /**
     * 设置当前展示的id，并应用该id对应的图片url。
     */
    public final void showId(int id) {
        currentId = id;
        String key = getKey(id);
        // Before any load for this id has finished, or after its key is cleared, the stored URL is
        // null and applyPic receives null.
        applyPic(id, urls.get(id));
    }

    /**
     * Receives null when the id has no picture. When reached through onPicLoaded it runs on the
     * main thread.
     */
    public abstract void applyPic(int id, String url);

    /**
     * @param id  背景的ID
     * @param key 网络天气背景key，为空时移除该id的背景
     */
    public final void setKey(int id, String key) {
        // An empty key clears everything for the id and cancels its pending refresh. If the id is
        // on screen, showId then hands null to applyPic.
        if (TextUtils.isEmpty(key)) {
            keys.remove(id);
            urls.remove(id);

            RefreshTask task = refreshTasks.get(id);
            handler.removeCallbacks(task);
            refreshTasks.remove(id);
            if (currentId == id) showId(id);
        } else {
            keys.put(id, key);
            AppGlobals.helper.execute(new LoadPicTask(this, id, key));

            RefreshTask task = refreshTasks.get(id);
            if (task == null) {
                task = new RefreshTask(this, id);
                refreshTasks.put(id, task);
            }
            // Any pending run is removed before posting again, so repeated setKey calls leave at
            // most one scheduled refresh per id.
            handler.removeCallbacks(task);
            if (autoRefresh) {
                handler.postDelayed(task, 60000L);
            }
        }
    }

    public final void onPicLoaded(int id, final String key, final String url) {
        if (!TextUtils.isEmpty(url)) {
            // 预先下载图片到本地缓存
            Glide.with(appContext).downloadOnly().load(url).submit();
        }
        final int _id = id;
        // Posted at the front of the main queue so the result is applied ahead of other pending
        // messages.
        handler.postAtFrontOfQueue(new Runnable() {

            @Override
            public void run() {
                String now = getKey(_id);
                // Drops results that are out of date. After setKey(1, "a") and then setKey(1,
                // "b"), a late result for "a" is ignored. A result whose key was cleared in the
                // meantime is ignored too.
                if (!key.equals(now)) return;

                urls.put(_id, url);
                if (currentId == _id) {
                    showId(_id);
                }
            }
        });
    }
}
