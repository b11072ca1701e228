package app.event;

import java.io.File;
import java.io.IOException;
import java.util.function.IntConsumer;

import app.http.HttpClients;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Source;
import okio.Okio;

/** A file to send to another device (FileManagerFragment's message 1000), into folder there ("/pics/a"). */
public final class SendFileTask {

    public final String host;
    public final String name;
    public final String path;
    public final String folder;

    public SendFileTask(String host, String name, String path, String folder) {
        this.host = host;
        this.name = name;
        this.path = path;
        this.folder = folder;
    }

    /** PUTs the file to the other device's transfer server (host "address:port"), telling progress each percent sent. */
    public boolean upload(IntConsumer progress) {
        File file = new File(path);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(file)) {
                    long sent = 0;
                    int shown = -1;
                    for (long n; (n = source.read(sink.buffer(), 65536)) != -1; ) {
                        sink.emit();
                        sent += n;
                        if (sent * 100 / file.length() != shown) {
                            progress.accept(shown = (int) (sent * 100 / file.length()));
                        }
                    }
                }
            }
        };
        // a blank or malformed address fails here, as one that doesn't answer
        try (Response response = HttpClients.holder.client.newCall(new Request.Builder().url(HttpUrl.get("http://" + host + "/upload").newBuilder()
                .addQueryParameter("name", name).addQueryParameter("dir", folder).build()).put(body).build()).execute()) {
            return response.isSuccessful();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
