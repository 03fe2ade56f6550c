package app.weather.home;

/**
 * Runnable that binds the main lifecycle view to the fragment's lifecycle when posted.
 */
public final class LifecycleBinder implements Runnable {
    public final MainFragment fragment;

    public LifecycleBinder(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.mainBinding.lifecycleView.bindLifecycle(
                fragment.getLifecycle());
    }
}
