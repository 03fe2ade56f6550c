/*
 * Base fragment for picking a widget style from a grouped list; subclasses decide which style is
 * current and how applying one works. onViewCreated fills the adapter with a header row per group
 * followed by a row per style, then registers themeListener with DownloadManager, and
 * onDestroyView unregisters it. Tapping a style builds a popup menu from its download status, or
 * opens a confirmation dialog when it still has to be downloaded; the listener classes in this
 * package then act on selectedTheme. Each download event finds the style's row by zip name and
 * rebinds it, some also showing a Snackbar.
 */
package app.theme.menu;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashSet;

import app.assets.AssetLoader;
import app.util.AppUtils;
import app.weather3.DownloadManager;
import app.weather3.DownloadManager.DownloadListener;
import app.res.ResourceIds;
import app.widget.LayoutIds;
import app.res.StringResources;
import app.widget.WidgetMigrator;
import app.widget.WidgetStyle;

/**
 * 选择主题界面
 */
public abstract class ThemePickerFragment extends Fragment {
    public abstract WidgetStyle getCurrentTheme();

    /**
     * Called from the Apply menu item and from the Snackbar action, each time followed by
     * notifyDataSetChanged on the list.
     */
    public abstract void applyTheme(WidgetStyle theme);

    /**
     * Default groups are the styles of type 1 and type 2. onViewCreated pairs this array with
     * getThemeTitles by index, so an override must keep both in the same order.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<WidgetStyle>[] getThemeLists() {
        return new ArrayList[]{WidgetStyle.getStylesByType(1), WidgetStyle.getStylesByType(2)};
    }

    /**
     * If the two arrays differ in length, onViewCreated stops at the shorter one and drops the
     * extra entries.
     */
    public String[] getThemeTitles() {
        return new String[]{WidgetStyle.getTypeTitle(1), WidgetStyle.getTypeTitle(2)};
    }

    /**
     * Fragment's layout-id constructor makes the framework inflate this layout as the fragment's
     * view.
     */
    public ThemePickerFragment() {
        super(LayoutIds.wrv_fragment_widget_theme);
    }

    /**
     * Set in onViewCreated; the Snackbars here and in the listener classes anchor on it.
     */
    public RecyclerView recyclerView;
    /**
     * Kept in DownloadManager.listeners while the view exists. Each callback looks up the row by
     * zip name, returns early when this list doesn't hold the style, and rebinds the row's view
     * holder through binder so it shows the new status.
     */
    public final DownloadListener themeListener = new DownloadListener() {
        @Override
        public void onDownloadComplete(String zipName) {
            int index = themeCallback.indexOfTheme(zipName);
            // A negative index means the zip name belongs to a style not listed in this fragment,
            // so the event is ignored.
            if (index < 0) return;
            WidgetStyle style = themeCallback.getItemAt(index);
            if (style != null) {
                RecyclerView.ViewHolder holder = themeCallback.findViewHolder(index);
                binder.bindItem(holder, style);
                ThemePickerFragment fragment = ThemePickerFragment.this;
                try {
                    // The completion Snackbar shows the style label plus a completed message and
                    // offers an Apply action wired to ApplyClickListener with this style.
                    Snackbar.make(fragment.recyclerView,
                                    fragment.getString(style.labelRes) + " " + fragment.getString(StringResources.Accu_exo_download_completed),
                                    Snackbar.LENGTH_LONG)
                            .setAction(StringResources.fenvaro_apply, new ApplyClickListener(fragment, style))
                            .show();
                } catch (IllegalArgumentException ignored) {}
            } else if (WidgetMigrator.ready) {
                throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
            }
        }

        @Override
        public void onDownloadFailed(String zipName, int errorCode) {
            int index = themeCallback.indexOfTheme(zipName);
            if (index < 0) return;
            WidgetStyle style = themeCallback.getItemAt(index);
            if (style != null) {
                RecyclerView.ViewHolder holder = themeCallback.findViewHolder(index);
                binder.bindItem(holder, style);
                ThemePickerFragment fragment = ThemePickerFragment.this;
                try {
                    Snackbar.make(fragment.recyclerView,
                                    fragment.getString(style.labelRes) + " " + fragment.getString(StringResources.Accu_exo_download_failed),
                                    Snackbar.LENGTH_LONG)
                            .show();
                } catch (IllegalArgumentException ignored) {}
                // Besides the Snackbar, the raw error code is shown in a Toast, only when
                // WidgetMigrator.ready is set.
                if (WidgetMigrator.ready) {
                    Toast.makeText(ThemePickerFragment.this.getContext(), "error=" + errorCode, Toast.LENGTH_LONG).show();
                }
            } else if (WidgetMigrator.ready) {
                throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
            }
        }

        // Queued, start, progress and pending events only redraw the row and show no message.
        @Override
        public void onDownloadQueued(String zipName) {
            int index = themeCallback.indexOfTheme(zipName);
            if (index < 0) return;
            WidgetStyle style = themeCallback.getItemAt(index);
            if (style != null) {
                RecyclerView.ViewHolder holder = themeCallback.findViewHolder(index);
                binder.bindItem(holder, style);
            } else if (WidgetMigrator.ready) {
                throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
            }
        }

        @Override
        public void onDownloadStart(String zipName) {
            int index = themeCallback.indexOfTheme(zipName);
            if (index < 0) return;
            WidgetStyle style = themeCallback.getItemAt(index);
            if (style != null) {
                RecyclerView.ViewHolder holder = themeCallback.findViewHolder(index);
                binder.bindItem(holder, style);
            } else if (WidgetMigrator.ready) {
                throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
            }
        }

        @Override
        public void onDownloadProgress(String zipName) {
            int index = themeCallback.indexOfTheme(zipName);
            if (index < 0) return;
            WidgetStyle style = themeCallback.getItemAt(index);
            if (style != null) {
                RecyclerView.ViewHolder holder = themeCallback.findViewHolder(index);
                binder.bindItem(holder, style);
            } else if (WidgetMigrator.ready) {
                throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
            }
        }

        @Override
        public void onDownloadPending(String zipName) {
            int index = themeCallback.indexOfTheme(zipName);
            if (index < 0) return;
            WidgetStyle style = themeCallback.getItemAt(index);
            if (style != null) {
                RecyclerView.ViewHolder holder = themeCallback.findViewHolder(index);
                binder.bindItem(holder, style);
            } else if (WidgetMigrator.ready) {
                throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
            }
        }

        @Override
        public void onDownloadReset(String zipName) {
            int index = themeCallback.indexOfTheme(zipName);
            if (index < 0) return;
            WidgetStyle style = themeCallback.getItemAt(index);
            if (style != null) {
                RecyclerView.ViewHolder holder = themeCallback.findViewHolder(index);
                binder.bindItem(holder, style);
                // A reset redraws the row and shows the style label with the deleted message.
                ThemePickerFragment fragment = ThemePickerFragment.this;
                try {
                    Snackbar.make(fragment.recyclerView,
                                    fragment.getString(style.labelRes) + " " + fragment.getString(StringResources.fenvaro_deleted),
                                    Snackbar.LENGTH_LONG)
                            .show();
                } catch (IllegalArgumentException ignored) {}
            } else if (WidgetMigrator.ready) {
                throw new NullPointerException("itemThemeObj==null，这是一种意料之外的NullPointerException，请排查bug");
            }
        }
    };

    /**
     * One object serves as the RecyclerView adapter and as the row lookup used by the download
     * callbacks.
     */
    public final ThemePickerAdapter themeCallback = new ThemePickerAdapter();
    /**
     * Second name for the same adapter object, not a separate list.
     */
    public final ThemePickerAdapter adapter = themeCallback;

    /** The style list of this fragment: a tap on a style that isn't ready opens its menu. */
    public final class ThemePickerAdapter extends ThemeListAdapter {
        public final ThemePickerFragment fragment = ThemePickerFragment.this;

        /**
         * Runs for a tapped style; the popup, its item list and its adapter are built on the first
         * tap and reused on later ones.
         */
        @Override
        public final void onItemClick(View view, WidgetStyle theme) {
            if (popupMenu == null) {
                popupMenu = new ListPopupWindow(getContext());
                menuItems = new ArrayList<>();
                menuAdapter = new ThemeMenuAdapter(ThemePickerFragment.this);
                popupMenu.setAdapter(menuAdapter);
                popupMenu.setModal(true);
                popupMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupMenu.setOnItemClickListener(new MenuItemClickListener(ThemePickerFragment.this));
            }

            // Dismissing first lets the same popup be re-anchored to the newly tapped row before
            // it is shown again.
            popupMenu.dismiss();
            popupMenu.setAnchorView(view);
            menuItems.clear();
            boolean needDownload = false;
            // A style with no themeInfo is treated as ready and offers only Apply.
            if (theme.themeInfo == null) {
                menuItems.add(MenuItem.APPLY);
            } else {
                // Status picks the menu: -3 to 0 offer Download, 1, 3 and 4 offer Cancel, and 2
                // offers Apply and Delete. Any other value leaves the menu empty, so an empty
                // popup is shown.
                switch (theme.themeInfo.status) {
                    default:
                        break;
                    case -3:
                    case -2:
                    case -1:
                    case 0:
                        menuItems.add(MenuItem.DOWNLOAD);
                        needDownload = true;
                        break;
                    case 1:
                    case 3:
                    case 4:
                        menuItems.add(MenuItem.CANCEL);
                        break;
                    case 2:
                        menuItems.add(MenuItem.APPLY);
                        menuItems.add(MenuItem.DELETE);
                        break;
                }
            }

            // Must be set before the popup or dialog appears, because the click listeners read
            // this field instead of receiving the style.
            selectedTheme = theme;
            menuAdapter.notifyDataSetChanged();
            if (needDownload) {
                // Not downloaded yet: ask for confirmation instead of showing the menu
                String message = getString(StringResources.fenvaro_app_not_installed_title,
                        AppUtils.newBuilderFromString("\"")
                                .append(getString(theme.labelRes))
                                .append("\"").toString());
                // themeInfo is non-null here because needDownload is only set in the status
                // branch; the button label appends the size formatted by AssetLoader.formatSize.
                new AlertDialog.Builder(getContext())
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(getString(StringResources.fenvaro_download) + "(" + AssetLoader.formatSize(theme.themeInfo.size) + ")",
                                new DownloadClickListener(ThemePickerFragment.this))
                        .setNegativeButton(android.R.string.cancel, new CancelClickListener())
                        .show();
            } else {
                popupMenu.show();
            }
        }
    }
    /**
     * Null until the first style tap creates it, together with menuItems and menuAdapter.
     */
    public ListPopupWindow popupMenu;
    /**
     * Refilled on every tap; ThemeMenuAdapter reads its size, items and titles from here.
     */
    public ArrayList<MenuItem> menuItems;
    public ThemeMenuAdapter menuAdapter;
    /**
     * Redraws one row when a download event arrives.
     */
    public ThemeViewBinder binder = new ThemeViewBinder(this);
    /**
     * The style last tapped; the menu and dialog listeners act on it.
     */
    public WidgetStyle selectedTheme;

    /**
     * The list is cleared and rebuilt each time the view is created, so a recreated view doesn't
     * duplicate rows. For example, titles A and B with three and one styles give six rows: A,
     * three style rows, B, one style row.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(ResourceIds.wrv_fragment_theme_RecyclerView);
        recyclerView.setAdapter(themeCallback);
        ThemeListAdapter adapter = themeCallback;
        String[] titles = getThemeTitles();
        ArrayList<WidgetStyle>[] lists = getThemeLists();
        adapter.items.clear();
        // One header per group, followed by the group's themes
        for (int i = 0; i < titles.length && i < lists.length; i++) {
            adapter.items.add(new ThemeListAdapter.Row(titles[i]));
            for (WidgetStyle style : lists[i]) {
                adapter.items.add(new ThemeListAdapter.Row(titles[i], style));
            }
        }
        adapter.notifyDataSetChanged();
        // Registration holds the set's monitor, the same lock onDestroyView takes to remove the
        // listener.
        HashSet<DownloadListener> listeners = DownloadManager.listeners;
        synchronized (listeners) {
            listeners.add(themeListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener when the view goes stops later events from rebinding rows or
        // anchoring Snackbars on a destroyed view.
        HashSet<DownloadListener> listeners = DownloadManager.listeners;
        synchronized (listeners) {
            listeners.remove(themeListener);
        }
    }


    /**
     * Popup menu entries. type doubles as the adapter item id that MenuItemClickListener switches
     * on, so these numbers must match its cases.
     */
    public static final class MenuItem {
        public static final MenuItem DOWNLOAD = new MenuItem(1, StringResources.fenvaro_download);
        public static final MenuItem CANCEL = new MenuItem(2, android.R.string.cancel);
        public static final MenuItem APPLY = new MenuItem(3, StringResources.fenvaro_apply);
        public static final MenuItem DELETE = new MenuItem(4, StringResources.fenvaro_delete);
        public final int titleRes;
        public final int type;

        public MenuItem(int type, int titleRes) {
            this.type = type;
            this.titleRes = titleRes;
        }
    }
}
