/*
 * An entry of a city page; its type is the view type under which a card holder is taken from the
 * pools.
 */
package app.onboarding;

/** The entries of a city page: one card type each. */
public final class PageItems {
    public static final class Item {
        public final int type;

        public Item(int type) {
            this.type = type;
        }
    }
}
