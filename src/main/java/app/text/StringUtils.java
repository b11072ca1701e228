package app.text;

/** Joining strings as the callers build names and lists. */
public final class StringUtils {

    /** a, separator and b joined: join("x86", ",", "arm64-v8a") gives "x86,arm64-v8a". */
    public static String join(String a, String separator, String b) {
        return a + separator + b;
    }

    /** builder with a and b appended, as a String. */
    public static String append(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
