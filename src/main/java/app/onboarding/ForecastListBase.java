package app.onboarding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.weather2.WeatherData;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

/**
 * One city page of the pager: a list of cards (the types the fragment's createCardList gives
 * for the city), bound to the city's WeatherData and told when its data changes.
 */
public abstract class ForecastListBase implements WeatherData.UpdateCallback {
    public final View rootView;
    public final RecyclerView recyclerView;
    public final WeatherActivityBase activity;
    public final WeatherPagerFragment fragment;
    public final ArrayList<PageItems.Item> items = new ArrayList<>();
    public final CardAdapter adapter = new CardAdapter();
    public WeatherData city;
    public WeatherData weatherData;
    public int position = -1;
    /** Whether the first card of the list is attached. */
    public boolean firstItemFlag;
    /** Whether the first card shows on an attached page. */
    public boolean firstItemShown;

    public ForecastListBase(View rootView, RecyclerView recyclerView, WeatherActivityBase activity, WeatherPagerFragment fragment) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.fragment = fragment;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setRecycledViewPool(fragment.viewPool);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener(this));
        rootView.addOnAttachStateChangeListener(new ViewAttachListener(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // The pager blends the scroll offsets of neighbouring pages while it is swiped.
                if (position >= 0) {
                    ForecastListBase.this.fragment.pageOffsets.put(position, view.computeVerticalScrollOffset());
                    ForecastListBase.this.fragment.dispatchPageScroll();
                }
            }
        });
    }

    public static void updateFirstItemState(ForecastListBase page) {
        page.firstItemShown = page.firstItemFlag && page.rootView.isAttachedToWindow();
    }

    public void bind(int position, WeatherData data) {
        this.position = position;
        this.city = data;
        this.weatherData = data;
        items.clear();
        items.addAll(fragment.createCardList(data));
        data.callbacks.add(this);
        recyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
        fragment.pageOffsets.put(position, 0);
        if (data.hasData(8)) {
            fragment.onForecastsLoaded(data.cityData.cityId, data.selector.getCurrentHourly(), data.selector.getCurrentDaily());
        }
    }

    public void unbind() {
        if (weatherData != null) {
            weatherData.callbacks.remove(this);
        }
        position = -1;
        city = null;
    }

    @Override
    public void onDataChanged(final int flag, boolean updatedByServer) {
        final WeatherData data = weatherData;
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (data != weatherData || city == null) {
                    return;
                }
                if ((flag & 8) != 0) {
                    fragment.onForecastsLoaded(data.cityData.cityId, data.selector.getCurrentHourly(), data.selector.getCurrentDaily());
                }
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    if (holder instanceof CardHolderBase && (((CardHolderBase) holder).getUpdateFlags() & flag) != 0) {
                        ((CardHolderBase) holder).onPartialUpdate(flag);
                    }
                }
            }
        });
    }

    @Override
    public void onDataRemoved(int flag) {
    }

    public final class CardAdapter extends RecyclerView.Adapter<CardHolderBase> {
        @Override
        public int getItemCount() {
            return city == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @NonNull
        @Override
        public CardHolderBase onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            WeatherPagerFragment.PageViewPool pool = fragment.viewPools.get(viewType);
            if (pool != null) {
                return (CardHolderBase) pool.get();
            }
            return fragment.createPageView(fragment.layoutInflater, recyclerView, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull CardHolderBase holder, int position) {
            holder.bind(weatherData);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull CardHolderBase holder) {
            holder.onVisibilityChanged(true);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull CardHolderBase holder) {
            holder.onVisibilityChanged(false);
        }
    }
}
