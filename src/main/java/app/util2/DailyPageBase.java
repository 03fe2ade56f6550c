/*
 * View pool that inflates copies of one layout under a given parent, preparing them through
 * ObjectPool.
 */
package app.util2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DailyPageBase extends ObjectPool<View> {
  public final int layoutRes;
  public final ViewGroup parent;
  public final LayoutInflater inflater;

  public DailyPageBase(int layoutRes, ViewGroup parent, int initSize) {
    this.layoutRes = layoutRes;
    this.parent = parent;
    this.inflater = LayoutInflater.from(parent.getContext());
    // Raised to at least 1 because prepare rejects counts of zero or less once WeatherUiGlobals is
    // initialized.
    prepare(initSize < 1 ? 1 : initSize);
  }

  @Override
  public View createObject() {
    // Can run on a worker thread when prepare was called from the main thread, so the layout is
    // then inflated off the main thread.
    return ClickGuard.inflateView(inflater, parent, layoutRes);
  }
}
