package launch;

/** Stand-in for the ad SDK's callback for "consent settled, ads may load". */
public interface OnReadyListener {
    void onReady();
}
