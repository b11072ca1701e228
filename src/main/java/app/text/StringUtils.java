package app.text;

/** Joining strings. */
public final class StringUtils {

    public static String join(String a, String separator, String b) {
        return a + separator + b;
    }

    public static String append(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String numbered(int index, String label) {
        return label + index;
    }
}
