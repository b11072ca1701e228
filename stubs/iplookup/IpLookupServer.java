/* Stand-in for the public-address lookup service: GET /ipJson gives {"ip", "addr"}. */
package iplookup;

import com.eclipsesource.json.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class IpLookupServer implements Closeable {

    private final HttpServer server;

    private IpLookupServer(HttpServer server) {
        this.server = server;
    }

    public static IpLookupServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/ipJson", exchange -> {
            InetAddress caller = exchange.getRemoteAddress().getAddress();
            String place = caller.isLoopbackAddress() ? "本机" : caller.isSiteLocalAddress() ? "局域网" : "未知";
            byte[] body = new JsonObject().add("ip", caller.getHostAddress()).add("addr", place).toString()
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new IpLookupServer(server);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
    }
}
