/*
 * Gson model of a paged news feed: a URL for the next page plus a list of cards, each with its
 * provider, text fields and image variants.
 */
package fenvaro.lib.weather.ui_helper.api.json;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class _JsonMsmNews {

    public String nextPageUrl;
    public ArrayList<SubCards> subCards;

    public static class SubCards {
        public String readTimeMin;
        public String id, type;
        public Provider provider;
        public String title;
        /**
         * "abstract" is a Java keyword, so the JSON key of that name is mapped onto abstract_.
         */
        @SerializedName("abstract")
        public String abstract_;
        public String url;
        public String locale;

        public String publishedDateTime;
        public String category;
        public String isFeatured;
        public ArrayList<Images> images;
    }

    public static class Provider {
        public String id, name, logoUrl;
    }

    public static class Images {
        public String url;
        public int width, height;
        public int quality;
    }
}
