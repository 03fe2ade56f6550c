package promotion;

/** Stand-in for the promotion SDK's entry of one app the maker promotes on exit. */
public final class StoreEntry {
    public final String packageName;

    public StoreEntry(String packageName) {
        this.packageName = packageName;
    }
}
