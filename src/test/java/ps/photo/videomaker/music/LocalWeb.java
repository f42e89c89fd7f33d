/*
 * Runs a small HTTP proxy on loopback that answers from a map of registered pages. The constructor
 * starts an accept thread, then routes every URI to the proxy and makes HttpsURLConnection use its
 * own TLS context; close puts both process-wide settings back, so instances belong in
 * try-with-resources. Plain http requests carry the full URL in the request line and are answered
 * at once. https arrives as CONNECT, is turned into TLS on the same socket in server mode, and its
 * inner request path is joined to the host. The page map is concurrent because request threads
 * read it while the test adds pages.
 */
package ps.photo.videomaker.music;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves pages for the app's hosts from this machine: a loopback server that the JVM's proxy
 * setting points every http and https request at. https is served with a certificate for
 * play.google.com made by keytool, which the test's trust store trusts.
 */
public final class LocalWeb implements AutoCloseable {
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    private final ServerSocket server;
    /**
     * Captured before the constructor replaces them, so close can restore them.
     */
    private final ProxySelector previous = ProxySelector.getDefault();
    private final SSLSocketFactory previousTls = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final SSLContext tls;

    public LocalWeb() throws Exception {
        tls = tls();
        // Port 0 takes any free port, the backlog is 50, and binding to loopback keeps the server
        // local to this machine.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "local-web");
        // A daemon thread lets the JVM exit even if close is never called.
        accept.setDaemon(true);
        accept.start();
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getLocalPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI, whatever its host or scheme, goes to the loopback proxy.
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    /** Answers GET of that URL (scheme, host and path, no query) with the body. */
    public void page(String url, String body) {
        pages.put(url, body);
    }

    private static SSLContext tls() throws Exception {
        // The key store is kept under target and reused across runs; keytool runs only when the
        // file is missing.
        File store = new File("target/local-web.p12");
        if (!store.exists()) {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "changeit",
                    "-keypass", "changeit", "-alias", "web", "-keyalg", "RSA", "-dname", "CN=play.google.com",
                    "-ext", "san=dns:play.google.com", "-validity", "3650").inheritIO().start();
            // A non-zero keytool exit aborts setup before any socket is opened.
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same key store doubles as the trust store, so clients using this context accept its
        // self-signed certificate.
        trust.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    private void acceptLoop() {
        // Closing the server makes accept throw, and the catch then ends the loop.
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                // One thread per connection, so a slow client never blocks new accepts.
                Thread serve = new Thread(() -> serve(socket), "local-web-request");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        // The socket is closed after one request, matching the "Connection: close" header sent in
        // the answer.
        try (Socket client = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = in.readLine().split(" ");
            skipHeaders(in);
            if (request[0].equals("CONNECT")) {
                OutputStream out = client.getOutputStream();
                // The client starts its TLS handshake only after this reply, so it must be flushed
                // before the socket is wrapped.
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                // "host:443" gives "host"; the port is dropped and 443 passed below.
                String host = request[1].split(":")[0];
                // The false argument leaves the plain socket open when the TLS socket closes; the
                // outer try closes it.
                try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, host, 443, false)) {
                    // Server mode, because the client starts the handshake.
                    secure.setUseClientMode(false);
                    BufferedReader tlsIn = new BufferedReader(new InputStreamReader(secure.getInputStream(), StandardCharsets.ISO_8859_1));
                    // Inside the tunnel the request line holds only the path, so the full URL is
                    // rebuilt from the CONNECT host.
                    String path = tlsIn.readLine().split(" ")[1];
                    skipHeaders(tlsIn);
                    answer(secure.getOutputStream(), "https://" + host + path);
                }
            } else {
                answer(client.getOutputStream(), request[1]);
            }
        } catch (IOException ignored) {
        }
    }

    private static void skipHeaders(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            // headers are not needed
        }
    }

    private void answer(OutputStream out, String url) throws IOException {
        String page = pages.get(url.split("\\?")[0]);
        byte[] body = (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8);
        // Content-Length counts UTF-8 bytes, not characters; an unknown URL gets a 404 with the
        // body "not found".
        String head = (page == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        ProxySelector.setDefault(previous);
        HttpsURLConnection.setDefaultSSLSocketFactory(previousTls);
        // Closing the server ends the accept loop.
        server.close();
    }
}
