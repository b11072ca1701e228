package util;

/**
 * Holds the settings of the running app; App.onCreate loads them.
 */
public final class AppConfig {

    public static ConfigState state;
}
