package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the maker's servers that can't be had here (the widget theme CDN https://cdn.example,
 * the weather proxy https://weather.example with its host lookup https://appcommon.example, and the
 * fixed USGS and WAQI feeds):
 * a small HTTPS server on this machine, port 443, answering GET of a path with the bytes it was
 * given at start, 404 for anything else. The fixed hosts reach it through the JVM's
 * jdk.net.hosts.file (target/hosts, made from stubs/hosts), on the loopback address that file
 * gives them; its certificate is made with keytool for those hosts at start
 * and becomes this JVM's trusted default (SSLContext default and the javax.net.ssl.trustStore file).
 * Run alone: java -Djdk.net.hosts.file=target/hosts standin.StandInServer DIR serves DIR's files,
 * path = file path under DIR.
 */
public final class StandInServer implements Closeable {
    /** Path (e.g. "/weather_remote_views_api/widget_themes/x.zip") to the bytes answered for it. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpsServer server;
    /** The loopback address the hosts file gives the stand-in hosts. */
    private static InetAddress address = InetAddress.getLoopbackAddress();

    private StandInServer(Map<String, byte[]> files) throws Exception {
        this.files.putAll(files);
        SSLContext[] contexts = certificate();
        server = bind();
        server.setHttpsConfigurator(new HttpsConfigurator(contexts[0]));
        server.createContext("/", exchange -> {
            byte[] body = "GET".equals(exchange.getRequestMethod()) ? answer(exchange.getRequestURI()) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        SSLContext.setDefault(contexts[1]);
        HttpsURLConnection.setDefaultSSLSocketFactory(contexts[1].getSocketFactory());
    }

    /** Port 443 on the loopback; another run on this machine may hold it for a while, so binding is retried for a minute. */
    private static HttpsServer bind() throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpsServer.create(new InetSocketAddress(address, 443), 0);
            } catch (java.net.BindException e) {
                if (attempt >= 120) throw e;
                Thread.sleep(500);
            }
        }
    }

    /**
     * The answer for a request: a query naming a city (citykey, latlon or query) is answered from
     * "path/VALUE.json" when that was given, else from the path itself; a path ending in '/' from
     * "path/index.json".
     */
    private byte[] answer(URI uri) {
        String path = uri.getPath();
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        for (String key : new String[]{"citykey", "latlon", "query"}) {
            Matcher m = Pattern.compile("(?:^|&)" + key + "=([^&]*)").matcher(query);
            String file = m.find() ? path + "/" + URLDecoder.decode(m.group(1), StandardCharsets.UTF_8) + ".json" : null;
            if (file != null && files.containsKey(file)) {
                return files.get(file);
            }
        }
        return files.get(path.endsWith("/") ? path + "index.json" : path);
    }

    public static StandInServer start(Map<String, byte[]> files) throws Exception {
        return new StandInServer(files);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** A self-signed certificate for the hosts in jdk.net.hosts.file: {server context, client context trusting it}. */
    private static SSLContext[] certificate() throws Exception {
        ArrayList<String> san = new ArrayList<>();
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        if (hostsFile != null) {
            for (String line : Files.readAllLines(Path.of(hostsFile))) {
                String[] parts = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < parts.length; i++) san.add("dns:" + parts[i]);
                if (parts.length > 1 && !parts[1].equals("localhost")) address = InetAddress.getByName(parts[0]);
            }
        }
        if (san.isEmpty()) san.add("dns:localhost");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // The build makes the certificate for these hosts (standin.keystore) and hands it to the JVM
        // as its trust store, so clients built before this server starts (the app's OkHttp client)
        // trust it.
        String buildStore = System.getProperty("standin.keystore");
        if (buildStore != null && new File(buildStore).isFile()) {
            try (FileInputStream in = new FileInputStream(buildStore)) {
                keyStore.load(in, "standin".toCharArray());
            }
            return contexts(keyStore);
        }
        File dir = Files.createTempDirectory("standin").toFile();
        File store = new File(dir, "standin.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "standin", "-alias", "standin",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=standin",
                "-ext", "SAN=" + String.join(",", san)).redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, "standin".toCharArray());
        }
        store.delete();
        dir.delete();
        return contexts(keyStore);
    }

    private static SSLContext[] contexts(KeyStore keyStore) throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "standin".toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("standin", keyStore.getCertificate("standin"));
        // Clients that build their trust from the default trust store (OkHttp does) read this file.
        File trustFile = File.createTempFile("standin-trust", ".p12");
        trustFile.deleteOnExit();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(trustFile)) {
            trust.store(out, "standin".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
        return new SSLContext[]{serverContext, clientContext};
    }

    public static void main(String[] args) throws Exception {
        Path root = Path.of(args[0]);
        ConcurrentHashMap<String, byte[]> files = new ConcurrentHashMap<>();
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path p : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
                files.put("/" + root.relativize(p).toString().replace(File.separatorChar, '/'), Files.readAllBytes(p));
            }
        }
        start(files);
        System.out.println("stand-in server: " + files.size() + " files on https://localhost:443");
    }
}
