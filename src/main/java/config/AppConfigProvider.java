/*
 * Three accessors an application implements: one boolean and two strings.
 */
package config;

/**
 * Settings an application hands to {@link net.fenvaro.android.xmlparser.application.AbstractApplication}:
 * whether the app is its own process owner, the name of its log file and its short app key.
 */
public interface AppConfigProvider {
    boolean c();

    String m();

    String n();
}
