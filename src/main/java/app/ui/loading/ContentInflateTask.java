/*
 * Runnable that builds a loading fragment's content view, posts to the fragment's handler to mark
 * it ready and update the display, and then records a smoothed per-class build time.
 */
package app.ui.loading;

import android.view.LayoutInflater;

import java.util.Locale;

public final class ContentInflateTask implements Runnable {
    public final BaseLoadingFragment<?> owner;

    public ContentInflateTask(BaseLoadingFragment<?> baseLoadingFragment) {
        this.owner = baseLoadingFragment;
    }

    @Override
    public final void run() {
        this.owner.getClass();
        long nanoTime = System.nanoTime();
        this.owner.createTime = System.currentTimeMillis();
        FakeContainer fakeContainer = new FakeContainer(this.owner.activity);
        try {
            BaseLoadingFragment<?> baseLoadingFragment = this.owner;
            // Any failure in the subclass, errors included, is rethrown as IllegalStateException
            // naming the subclass.
            baseLoadingFragment.contentView = baseLoadingFragment.createContentView(LayoutInflater.from(baseLoadingFragment.activity), fakeContainer);
        } catch (Throwable e) {
            throw new IllegalStateException(this.owner.getClass().getSimpleName() + ".onCreateContentView() 运行问题", e);
        }
        // With null content, the post, and so the fragment's pop in updateContent, is delayed by
        // one second; an interrupt just ends the wait early.
        if (this.owner.contentView == null) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException unused) {
            }
        }
        this.owner.handler.post(new Runnable() {
            @Override
            public final void run() {
                BaseLoadingFragment<?> baseLoadingFragment = ContentInflateTask.this.owner;
                // onContentViewReady sees the view before contentReady is set; onContentReady runs
                // after updateContent, so it follows any onContentVisible call.
                baseLoadingFragment.onContentViewReady(baseLoadingFragment.contentView);
                BaseLoadingFragment<?> baseLoadingFragment2 = ContentInflateTask.this.owner;
                baseLoadingFragment2.contentReady = true;
                baseLoadingFragment2.updateContent();
                ContentInflateTask.this.owner.onContentReady();
            }
        });
        long elapsed = System.nanoTime() - nanoTime;
        this.owner.getClass();
        Class<?> cls = this.owner.getClass();
        Long previous = (Long) BaseLoadingFragment.durations.get(cls);
        // The old average is weighted three to one: a previous 100 ms and a new 200 ms give (300 +
        // 200) / 4 = 125 ms.
        if (previous != null) {
            // Smoothed average of the inflate time per fragment class
            elapsed = ((previous.longValue() * 3) + elapsed) / 4;
        }
        synchronized (BaseLoadingFragment.durations) {
            BaseLoadingFragment.durations.put(cls, Long.valueOf(elapsed));
        }
        int i = ((int) ((elapsed / 1000000.0f) / 250.0f)) * 250;
        if (i > 10000) {
            this.owner.getClass();
        } else {
            this.owner.getClass();
            String.format(Locale.US, "%04d-%04dms", new Object[]{Integer.valueOf(i), Integer.valueOf((i + 250))});
        }
    }
}
