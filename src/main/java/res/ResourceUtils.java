package res;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Resources of the app's own package. */
public final class ResourceUtils {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
