/*
 * Shows the contents of a city folder picked on the search screen as an expandable list and
 * returns a chosen city to the caller. onCreate reads the folder from the static
 * CitySearchActivityBase.selectedFolder, closing at once if none is set, and seeds items with its
 * direct children. The adapter renders each row and indents folders by depth. Its click listener
 * either picks a city or expands or collapses a folder by splicing descendants in or out of items,
 * the one list shared by the activity and the adapter.
 */
package fenvaro.app.weather.weather_05.fragment.city_management;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qhonor.ntdqzbthz.R;

import fenvaro.lib.weather.base.base_activity.CityFolderActivityBase;
import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import views.ViewFinder;

import app.binding.weather.FragmentCityFolderItemBinding;

import app.adapter.ItemAdapter;
import app.ui.list.DailyViewHolder;

import app.util2.ClickGuard;

import app.res.StringResources;

import app.weather2.CityInfo;
import app.weather2.CityNode;

import java.util.ArrayList;
import java.util.List;

public class CityFolderActivity extends CityFolderActivityBase {
    public static final int ROOT_DEPTH = 0;
    /**
     * Flat, ordered rows of the visible tree: CityNode folders, each followed by its expanded
     * descendants and CityInfo cities.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    public final CityFolderAdapter adapter = new CityFolderAdapter(this);
    public CityNode folder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The folder arrives through a static field rather than the intent, so it must be set
        // before this activity starts.
        folder = CitySearchActivityBase.selectedFolder;
        if (folder == null) {
            finish();
            return;
        }
        getWindow().setBackgroundDrawableResource(R.drawable.bg_main_sunny);
        setContentView(R.layout.fragment_city_folder);
        findViewById(R.id.toolbar_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }

                onBackPressed();
            }
        });
        AppCompatTextView textView = findViewById(R.id.toolbar_tv_title);
        textView.setText(folder.name);
        RecyclerView recyclerView = findViewById(R.id.rv_search_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        CityNode node = folder;
        // Copies the children so later edits to items leave the folder's own list untouched.
        items.addAll(new ArrayList<>(node.children));

        adapter.setItems(items);


    }


    /**
     * Lists the folders and cities of a folder tree; tapping a folder expands or collapses it.
     */
    public static final class CityFolderAdapter extends ItemAdapter<Object, DailyViewHolder> {
        public final CityFolderActivity activity;
        public final CityFolderClickListener clickListener;
        /**
         * Deepest folder level seen so far when creating holders; city rows are indented by this
         * many units.
         */
        public int maxLevel = 0;
        public int paddingPx;
        public boolean isRtl;

        {
            clickListener = new CityFolderClickListener(this);
        }

        public CityFolderAdapter(CityFolderActivity activity) {
            super();
            this.activity = activity;
        }

        /**
         * View types are -2 for cities, the folder's level for folders, and 0 otherwise. Because
         * of this, each folder depth gets its own holders with its own indent and alpha.
         */
        @Override
        public int getItemViewType(int position) {
            Object o = getItem(position);

            if (o instanceof CityInfo) {
                return -2;
            } else if (o instanceof CityNode) {

                return ((CityNode) o).level;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(DailyViewHolder viewHolder, int position) {
            Object o = getItem(position);
            viewHolder.item = o;
            if (o instanceof CityNode) {
                ((FragmentCityFolderItemBinding) viewHolder.binding).tvCityFolderName.setText(((CityNode) o).name);
            }
            if (o instanceof CityInfo) {
                ((FragmentCityFolderItemBinding) viewHolder.binding).tvCityFolderName.setText(((CityInfo) o).name);
            }
        }

        @Override
        public DailyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The padding unit (16dp in pixels) and the layout direction are read once, when the
            // first holder is created.
            if (paddingPx == 0) {
                paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        activity.getResources().getDisplayMetrics());
                isRtl = activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            }
            View v = LayoutInflater.from(activity).inflate(R.layout.fragment_city_folder_item, parent, false);
            FontScaleTextView textView = (FontScaleTextView) ViewFinder.findChildViewById(R.id.tv_city_folder_name, v);
            // Fails loudly if the item layout lacks the name view.
            if (textView == null) {
                String missingId = v.getResources().getResourceName(R.id.tv_city_folder_name);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            ConstraintLayout root = (ConstraintLayout) v;
            FragmentCityFolderItemBinding d = new FragmentCityFolderItemBinding(root, textView);
            DailyViewHolder dailyViewHolder = new DailyViewHolder(root);
            dailyViewHolder.binding = d;

            // A folder at level n is indented n-1 units and fades by 15% per level, so level 3
            // gets 32dp of padding and alpha 0.7. The padding goes on the start side, which is the
            // right side in RTL.
            if (viewType > ROOT_DEPTH) {
                maxLevel = Math.max(maxLevel, viewType);
                int level = viewType - 1;
                root.setAlpha(1f - level * .15f);
                int p = paddingPx * level;

                root.setPadding(isRtl ? 0 : p, 0, isRtl ? p : 0, 0);
                textView.getPaint().setFakeBoldText(true);

            } else {

                // Cities get the deepest indent seen so far. Padding is set only here, so a holder
                // keeps the maxLevel it had when it was created.
                int p = paddingPx * maxLevel;
                root.setPadding(isRtl ? 0 : p, 0, isRtl ? p : 0, 0);
            }
            dailyViewHolder.setOnItemClickListener(clickListener);
            return dailyViewHolder;
        }

        public final class CityFolderClickListener implements DailyViewHolder.OnItemClickListener {
            public final CityFolderAdapter adapter;

            public CityFolderClickListener(CityFolderAdapter adapter) {
                super();
                this.adapter = adapter;
            }

            @Override
            public void onItemClick(DailyViewHolder holder) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Object object = holder.item;
                if (object instanceof CityInfo) {

                    CityFolderActivity activity = adapter.activity;
                    CityInfo city = (CityInfo) object;

                    // Network counts as unavailable until an active network reporting internet
                    // capability is found. A null manager, network or capabilities leaves it
                    // unavailable.
                    boolean networkUnavailable = true;
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        Network activeNetwork = connectivityManager.getActiveNetwork();
                        if (activeNetwork != null) {
                            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                            if (capabilities != null
                                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                                networkUnavailable = false;
                            }
                        }
                    }
                    if (networkUnavailable) {
                        String tip = activity.getString(StringResources.w_common_network_error);
                        // Cancels any toast still showing, so repeated taps replace the message
                        // instead of queueing it.
                        if (activity.toast != null) {
                            activity.toast.cancel();
                        }
                        activity.toast = Toast.makeText(activity, tip, Toast.LENGTH_SHORT);
                        activity.toast.setText(tip);
                        activity.toast.show();
                    } else {
                        // The pick goes back through a static field; the result carries only
                        // RESULT_OK.
                        CityFolderActivityBase.selectedCity = city;
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }


                } else if (object instanceof CityNode) {
                    CityNode node = (CityNode) object;
                    // A folder with no subfolders is not toggled, even if it holds cities. Its
                    // cities are listed under it when its parent expands.
                    if (node.children.isEmpty()) {
                        return;
                    }
                    int p = holder.getBindingAdapterPosition();
                    ItemAdapter<Object, DailyViewHolder> adapter1 = adapter;
                    boolean exp = false;


                    // The folder counts as expanded when the next row is deeper: a folder of
                    // higher level or any city. A level-1 folder followed by a level-2 folder is
                    // open; one followed by another level-1 folder is closed.
                    if (p + 1 < adapter1.getItemCount()) {
                        Object o1 = adapter1.getItem(p + 1);

                        if (o1 instanceof CityNode) {
                            exp = ((CityNode) o1).level > node.level;
                        } else {
                            exp = o1 instanceof CityInfo;
                        }
                    }

                    if (exp) {
                        List<Object> removeAll = new ArrayList<>();

                        // Collapsing removes the following rows up to the next folder at the same
                        // or a shallower level. Cities in that run are removed whatever their
                        // depth.
                        for (int i = p + 1; i < adapter.activity.items.size(); i++) {
                            Object o1 = adapter.activity.items.get(i);
                            if (o1 instanceof CityNode) {
                                if (((CityNode) o1).level > node.level) {
                                    removeAll.add(o1);
                                } else {
                                    break;
                                }
                            } else {
                                removeAll.add(o1);
                            }
                        }

                        adapter.activity.items.removeAll(removeAll);
                    } else {
                        // Expanding inserts only one level: each child folder, followed by its
                        // cities when it has no subfolders of its own.
                        List<Object> addAll = new ArrayList<>();
                        List<CityNode> arrayList = new ArrayList<>(node.children);
                        for (CityNode addNode : arrayList) {
                            addAll.add(addNode);
                            if (addNode.children.isEmpty()) {
                                addAll.addAll(new ArrayList<>(addNode.cities));
                            }
                        }
                        adapter.activity.items.addAll(p + 1, addAll);
                    }

                    // Passes the same mutated list back to the adapter to refresh the rows.
                    adapter.setItems(adapter.activity.items);
                }
            }
        }
    }
}
