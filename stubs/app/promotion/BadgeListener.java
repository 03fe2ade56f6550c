package app.promotion;

import java.util.ArrayList;

/** Stand-in for the promotion SDK's listener of the promoted-apps list. */
public interface BadgeListener {
    void update(ArrayList promotions);
}
