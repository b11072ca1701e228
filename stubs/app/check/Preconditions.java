// Stand-in for the argument checks of OkGo (renamed app.check here).
package app.check;

public final class Preconditions {

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
