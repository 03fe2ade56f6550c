/*
 * Shared view helpers: row inflation that requires a RecyclerView to have its LayoutManager, a
 * global fast-click check used by the dialog listeners, and a two-way temperature colour pick.
 */
package app.util2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res2.WeatherUiGlobals;

public final class ClickGuard {
  /**
   * Shared by every caller of isFastClick, so a click in one listener can block a click in another
   * within 300 ms.
   */
  public static long lastClickTime;

  public static View inflateView(final LayoutInflater inflater, final ViewGroup parent, final int layoutRes) {
    if (parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() == null) {
      throw new IllegalStateException("RecyclerView必须先设置LayoutManager再缓存item");
    }
    System.nanoTime();
    if (WeatherUiGlobals.initialized)
      inflater.getContext().getResources().getResourceEntryName(layoutRes);
    // attachToRoot is false, so the view gets the parent's layout params but is not added to it.
    final View v = inflater.inflate(layoutRes, parent, false);
    System.nanoTime();
    return v;
  }

  /**
   * 返回是否为快速点击
   */
  public static boolean isFastClick() {
    long currentTime = System.currentTimeMillis();
    long ZHELV = currentTime - lastClickTime;
    // For clicks at 1000 and 1200 ms the gap is 200, which counts as fast. A gap of exactly 0 or
    // at least 300 does not count.
    boolean result = ZHELV < 300 && ZHELV > 0;
    if (!result) {
      // Updated only for accepted clicks, so a burst of fast clicks is measured from the last
      // accepted one.
      lastClickTime = currentTime;
    }
    return result;
  }

  public static int getTempColor(double temp) {
    // 40 and above get the first colour; everything lower, including NaN, gets the second.
    if (temp >= 40) {
      return 0xFF35CFFF;
    }
    return 0xFFDDDDDD;
  }
}
