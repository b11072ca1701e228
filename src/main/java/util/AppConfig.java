package util;

/** Holds the settings of the running app. */
public final class AppConfig {

    public static ConfigState state;
}
