/*
 * Stand-in for the web servers the app talks to (none is reached from here): an HTTP proxy on
 * 127.0.0.1 that the JVM's http.proxyHost/http.proxyPort point at. For a request to
 * http://<host>/<path>[?<query>] it serves the file <root>/<host>/<path>[?<query>] (root: stubs/web;
 * for a path ending in "/", the index.html in that folder), or the reply of an API stand-in
 * registered for that host; https URLs are served the same way. No request leaves the machine.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class WebStandIn {

    /** A stand-in API: computes the reply body for a request, or null for 404. */
    public interface Api {
        byte[] answer(String method, URI uri, byte[] body) throws IOException;
    }

    private static final Map<String, Api> APIS = new HashMap<String, Api>();
    static {
        APIS.put("openapi.baidu.com", new BaiduOpenApi());
        APIS.put("adapi.example", new AdApi());
        APIS.put("shareapi.example", new ShareApi());
        APIS.put("www.tuling123.com", new ChatRobotApi());
        APIS.put("forum.example", new ForumApi());
        APIS.put("gw.api.taobao.com", new TaobaoApi());
    }
    private static HttpServer server;
    private static File root = new File("stubs/web");

    /** Starts the stand-in once, serving stubs/web, and points the JVM's HTTP proxy at it. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(exchange);
                }
            });
            server.start();
            routeHttps();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /**
     * https URLs (the share SDK's endpoints) can't pass a plain-HTTP proxy: the JVM's https
     * handler is replaced by one that sends them to the stand-in as plain HTTP (no TLS here).
     */
    private static void routeHttps() {
        try {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    return !"https".equals(protocol) ? null : new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL url) throws IOException {
                            return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
                        }
                    };
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier sandbox of this JVM
        }
    }

    /** Serves files from another folder laid out as stubs/web is. */
    public static synchronized void setRoot(File folder) {
        root = folder;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        byte[] reply = null;
        String path = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        Api api = APIS.get(host);
        if (api != null) {
            reply = api.answer(exchange.getRequestMethod(), uri, read(exchange.getRequestBody()));
        } else {
            File file = new File(new File(root, host), path);
            if (path.endsWith("/")) {
                file = new File(file, "index.html");
            }
            if (file.isFile()) {
                reply = Files.readAllBytes(file.toPath());
            }
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type(uri.getPath()));
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        }
        exchange.close();
    }

    private static String type(String path) {
        if (path.endsWith(".json")) {
            return "application/json";
        }
        if (path.endsWith(".jpg") || path.endsWith(".png")) {
            return "image/" + (path.endsWith(".png") ? "png" : "jpeg");
        }
        if (path.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "text/html";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
