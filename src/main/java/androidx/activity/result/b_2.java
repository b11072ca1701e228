package androidx.activity.result;

/** The app's string helpers of group b_2. */
public final class b_2 {

    public static String a(int index, String label) {
        return label + index;
    }
}
