package fenvaro.lib.weather.ui_component.cos_view.nest_scroll;

/**
 * Hears the pull of a SwipeRefreshConstrainLayout: its progress (0 to 1) and the pull far enough
 * to trigger an update.
 */
public interface TriggerUpdateListener {
    default void onDragDownProgress(float progress) {
    }

    default void onDragUpProgress(float progress) {
    }

    default void onDragDownTrigger() {
    }

    default void onDragUpTrigger() {
    }
}
