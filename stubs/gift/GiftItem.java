package gift;

/** Stand-in for the promotion SDK's entry of one promoted app shown as a menu icon. */
public final class GiftItem {
    public final String packageName;
    public final String title;

    public GiftItem(String packageName, String title) {
        this.packageName = packageName;
        this.title = title;
    }
}
