/*
 * Holds one shared CardFactory per card or page kind, each built once during class initialization
 * and labelled with the string passed to the CardFactory constructor. Every createCard builds a
 * fresh view object from the container and lifecycle it is handed. The factories keep no per-view
 * state, so one instance serves any number of views. Static fields and the static block run in the
 * order written.
 */
package app.resources;

import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import java.util.WeakHashMap;

import cards.BaseEarthquakeView;
import cards.CardFactory;

import app.alert.EarthquakeSceneView;

import jma.JmaMapCard;
import jma.JmaReportCard;
import jma.JmaReportPage;
import jma.EarthquakeCard;
import jma.EarthquakePage;

import app.typhoon.TyphoonHelper;

public final class CardFactories {

    /**
     * Builds AirQualityCard from the container alone. The lifecycle argument is not passed on,
     * unlike the page variant below.
     */
    public static final CardFactory airQualityCard = new CardFactory("AirQualityIndexCard") {
        @Override
        public BaseEarthquakeView createCard(FrameLayout container, Lifecycle lifecycle) {
            return new app.airquality.ui.AirQualityCard(container);
        }
    };

    /**
     * The air quality page uses the named AirQualityPageFactory class rather than an anonymous
     * subclass. It still builds an AirQualityPageHelper with both arguments.
     */
    public static final AirQualityPageFactory airQualityPage = new AirQualityPageFactory();

    /**
     * Radar card and radar page are separate factories with distinct labels. They hand the same
     * two arguments to RadarCardHolder and RadarPageHolder respectively.
     */
    public static final CardFactory radarCard = new CardFactory("RadarCard") {
        @Override
        public BaseEarthquakeView createCard(FrameLayout container, Lifecycle lifecycle) {
            return new app.radar.RadarCardHolder(container, lifecycle);
        }
    };
    public static final CardFactory radarPage = new CardFactory("RadarPage") {
        @Override
        public BaseEarthquakeView createCard(FrameLayout container, Lifecycle lifecycle) {
            return new app.radar.RadarPageHolder(container, lifecycle);
        }
    };

    /**
     * This label builds AlertSceneHelper from package app.alert, passing the lifecycle through.
     */
    public static final CardFactory weatherAlertEarthquakePage = new CardFactory("WeatherAlertEarthquakePage") {
        @Override
        public BaseEarthquakeView createCard(FrameLayout container, Lifecycle circlelife) {
            return new app.alert.AlertSceneHelper(container, circlelife);
        }
    };

    /**
     * LifeIndexSceneHelper receives only the container. The lifecycle argument is dropped.
     */
    public static final CardFactory lifeIndexPage = new CardFactory("LifeIndexPage") {
        @Override
        public BaseEarthquakeView createCard(FrameLayout container, Lifecycle circlelife) {
            return new app.lifeindex.LifeIndexSceneHelper(container);
        }
    };

    /**
     * The earthquake map card and page come from package app.alert, while the Jma-labelled
     * factories below build classes from package jma.
     */
    public static final CardFactory earthquakeMapCard = new CardFactory("EarthquakeMapCard") {
        @Override
        public BaseEarthquakeView createCard(FrameLayout container, Lifecycle circlelife) {
            return new app.alert.EarthquakeCardView(container, circlelife);
        }
    };

    public static final CardFactory earthquakeMapPage = new CardFactory("EarthquakeMapPage") {
        @Override
        public BaseEarthquakeView createCard(FrameLayout container, Lifecycle circlelife) {
            return new EarthquakeSceneView(container, circlelife);
        }
    };

    /**
     * The JmaVolcanoEarthquake label pair builds jma.EarthquakeCard for the card and
     * jma.EarthquakePage for the page, both with the lifecycle.
     */
    public static final CardFactory jmaVolcanoEarthquakeCard = new CardFactory("JmaVolcanoEarthquakeCard") {
        @Override
        public BaseEarthquakeView createCard(FrameLayout container, Lifecycle circlelife) {
            return new EarthquakeCard(container, circlelife);
        }
    };

    public static final CardFactory jmaVolcanoEarthquakePage = new CardFactory("JmaVolcanoEarthquakePage") {
        @Override
        public BaseEarthquakeView createCard(FrameLayout container, Lifecycle circlelife) {
            return new EarthquakePage(container, circlelife);
        }
    };

    public static final CardFactory jmaTyphoonMapCard = new CardFactory("JmaTyphoonMapCard") {
        @Override
        public BaseEarthquakeView createCard(FrameLayout container, Lifecycle circlelife) {
            return new JmaMapCard(container, circlelife);
        }
    };

    /**
     * The report card and report page pair map to JmaReportCard and JmaReportPage, each getting
     * both arguments.
     */
    public static final CardFactory jmaReportCard = new CardFactory("JmaReportCard") {
        @Override
        public BaseEarthquakeView createCard(FrameLayout container, Lifecycle circlelife) {
            return new JmaReportCard(container, circlelife);
        }
    };

    public static final CardFactory jmaReportPage = new CardFactory("JmaReportPage") {
        @Override
        public BaseEarthquakeView createCard(FrameLayout container, Lifecycle circlelife) {
            return new JmaReportPage(container, circlelife);
        }
    };

    // These maps are created but never stored.
    static {
        new WeakHashMap<>();
        new WeakHashMap<>();
        new WeakHashMap<>();
        new WeakHashMap<>();
        new WeakHashMap<>();
        new WeakHashMap<>();
        new WeakHashMap<>();
        new WeakHashMap<>();
    }

    /**
     * Declared after the static block, so it is the last field assigned while the class
     * initializes. It builds TyphoonHelper with both arguments.
     */
    public static final CardFactory jpTyphoonPage = new CardFactory("JpTyphoonPage") {
        @Override
        public BaseEarthquakeView createCard(FrameLayout container, Lifecycle circlelife) {
            return new TyphoonHelper(container, circlelife);
        }
    };

}
