// Stand-in for the argument checks of the OkGo HTTP library (renamed app.check here; not served by any
// registry), written from this project's calls.
package app.check;

public final class Preconditions {

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
