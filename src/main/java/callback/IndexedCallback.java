package callback;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import adapter.InfoAdapter;
import adapter.InfoItem;

/** Shows a background result in owner's rows on the main thread. */
public final class IndexedCallback implements Consumer<Object> {

    public final int kind;
    public final Object owner;

    public IndexedCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            switch (kind) {
                case 4: {
                    InfoAdapter adapter = (InfoAdapter) owner;
                    String[] address = (String[]) result;
                    int last = adapter.getItemCount() - 1;
                    adapter.setItem(last - 1, new InfoItem("外网IP", address[0], false));
                    adapter.setItem(last, new InfoItem("IP位置", address[1], false));
                    break;
                }
                default:
                    break;
            }
        });
    }
}
