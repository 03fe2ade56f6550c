package app.resources;

/**
 * Holds the single id constant for fenvaro_net_pic. Like the layout ids, the value is inlined into
 * callers at compile time.
 */
public final class NetPicIds {
    public static final int fenvaro_net_pic = 2131820544;

    /**
     * Not instantiable.
     */
    private NetPicIds() {}
}
