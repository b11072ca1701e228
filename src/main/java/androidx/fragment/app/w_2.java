package androidx.fragment.app;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import callback.IndexedCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.AppConfig;

/**
 * The app's own background helpers of lambda group w_2: kind is the helper, H the callback its caller
 * set for the result.
 */
public final class w_2 {

    public final int kind;
    public Object H;

    public w_2(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 14, for DeviceInfoDialog: asks the lookup service at the ipLookupUrl setting for this
     * device's public address and its place ({"ip": ..., "addr": ...}) and hands {ip, place} to H.
     */
    public void lookupAddress() {
        String[] result = {"查询失败", "查询失败"};
        Request request = new Request.Builder().url(AppConfig.state.ipLookupUrl + "/ipJson?json=true").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = Json.parse(response.body().string()).asObject();
            result = new String[]{answer.getString("ip", result[0]), answer.getString("addr", result[1])};
        } catch (Exception e) {
            // no answer: the rows say so
        }
        ((IndexedCallback) H).accept(result);
    }
}
