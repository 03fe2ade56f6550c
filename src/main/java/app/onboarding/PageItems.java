package app.onboarding;

/**
 * The card list of one city page: each item names the card type its holder is built for.
 */
public final class PageItems {
    public static final class Item {
        public final int type;

        public Item(int type) {
            this.type = type;
        }
    }
}
