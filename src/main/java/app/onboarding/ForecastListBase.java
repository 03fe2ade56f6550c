/*
 * Shows one city's cards in a vertical RecyclerView. The holders come from the fragment's per-type
 * pools and a recycled view pool shared between pages. bind fills the items, sets the adapter and
 * starts listening to CityListManager; unbind undoes these steps in reverse. Each bound card is
 * kept in boundCards, so that weather changes for this page's city reach only the cards whose
 * update flags match.
 */
package app.onboarding;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import app.weather2.CityListManager;
import app.weather2.WeatherData;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

/**
 * One city's page of the pager: a list of cards, taken from the fragment's pools by type, bound
 * to the city and told of its weather changes while the page is bound.
 */
public abstract class ForecastListBase implements PageController {
    public final View rootView;
    public final RecyclerView recyclerView;
    public final WeatherActivityBase activity;
    public final WeatherPagerFragment fragment;
    public WeatherData city;
    /**
     * -1 until the first bind.
     */
    public int position = -1;
    /** Whether the first card is attached, that is the list is scrolled to its top. */
    public boolean firstItemFlag = false;
    public boolean atTop = false;
    public final ArrayList<PageItems.Item> items = new ArrayList<>();
    /**
     * Holds the cards bound right now; a card is added on bind and removed on recycle, so weather
     * changes never reach a recycled holder.
     */
    public final HashSet<CardHolderBase> boundCards = new HashSet<>();

    public final RecyclerView.Adapter<CardHolderBase> adapter = new RecyclerView.Adapter<CardHolderBase>() {
        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public CardHolderBase onCreateViewHolder(ViewGroup parent, int type) {
            // The holder is taken from the fragment's pool for this type, so the pool must hold an
            // entry for every type that createCityItems returns.
            return (CardHolderBase) fragment.viewPools.get(type).get();
        }

        @Override
        public void onBindViewHolder(CardHolderBase card, int position) {
            // Binding the same holder again is fine because it is a set, and it still holds one
            // entry.
            card.bind(city);
            boundCards.add(card);
        }

        @Override
        public void onViewRecycled(CardHolderBase card) {
            boundCards.remove(card);
        }

        @Override
        public void onViewAttachedToWindow(CardHolderBase card) {
            // A card on screen is told it is visible; it is told the reverse when it leaves the
            // window.
            card.onVisibilityChanged(true);
        }

        @Override
        public void onViewDetachedFromWindow(CardHolderBase card) {
            card.onVisibilityChanged(false);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    public final CityListManager.CityListListener weatherListener = new CityListManager.CityListListener() {
        @Override
        public void onCityWeatherChanged(int flags, WeatherData data) {
            // The check is by identity, so a different WeatherData object for the same city does
            // not count.
            if (data == city) {
                // Cards are updated on the UI thread, because the callback can arrive on another
                // thread.
                recyclerView.post(() -> {
                    // Iterating over a copy lets a card cause binds or recycles that change
                    // boundCards while the loop runs.
                    for (CardHolderBase card : new ArrayList<>(boundCards)) {
                        // A card is updated when any of its flags is among the changed ones: flags
                        // 0b0101 against a change of 0b0100 give a non-zero result, so the card
                        // updates, while 0b0010 would not.
                        if ((card.getUpdateFlags() & flags) != 0) {
                            card.onPartialUpdate(flags);
                        }
                    }
                });
            }
        }

        /** The same after an update from the network. */
        @Override
        public void onCityListChanged(int flags, WeatherData data) {
            onCityWeatherChanged(flags, data);
        }
    };

    public ForecastListBase(View rootView, RecyclerView recyclerView, WeatherActivityBase activity, WeatherPagerFragment fragment) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.fragment = fragment;
        // A vertical list that is not reversed, so item 0 is at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Sharing the fragment's pool lets a holder that one page recycled be reused on another
        // page.
        recyclerView.setRecycledViewPool(fragment.viewPool);
        // These listeners keep firstItemFlag and atTop current as cards and the page attach and
        // detach.
        recyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener(this));
        rootView.addOnAttachStateChangeListener(new ViewAttachListener(this));
    }

    public void bind(int position, WeatherData city) {
        this.position = position;
        this.city = city;
        // The items are replaced before the adapter is set, so the adapter's first count and view
        // types are already those of the new city.
        items.clear();
        items.addAll(fragment.createCityItems(city));
        recyclerView.setAdapter(adapter);
        // The listener is added after city is set, so callbacks compare against the new city.
        CityListManager.addListener(weatherListener);
    }

    public void unbind() {
        // The listener is removed first, so no new change posts arrive while the adapter is torn
        // down.
        CityListManager.removeListener(weatherListener);
        recyclerView.setAdapter(null);
        // Clearing the set makes sure that a change post already queued finds no cards to update.
        boundCards.clear();
    }

    @Override
    public void setActive(boolean active) {
        // A copy, since a card's reaction may change the set.
        for (CardHolderBase card : new ArrayList<>(boundCards)) {
            card.onVisibilityChanged(active);
        }
    }

    /** The page is at its top while its first card is attached and it is on screen. */
    public static void updateFirstItemState(ForecastListBase page) {
        // Both must hold: a first card that is attached on a page that is off screen does not
        // count as the top.
        page.atTop = page.firstItemFlag && page.rootView.isAttachedToWindow();
    }
}
