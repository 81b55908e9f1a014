// Stand-in for the outside servers the game names and that can't be had here: the offers server
// (https offers.example), the tips and game hosts (http tips.example:8080, game-host.example:8080),
// the usage log server (http logs.example) and the address CrunchifyFetchURLData reads
// (https graph.facebook.com). The names reach this machine through the JVM's hosts file
// (stubs/server/hosts); https uses a key made here, kept where the clients'
// javax.net.ssl.trustStore points.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers every request with the file data/&lt;host&gt;/&lt;path&gt; (the query is ignored; where the
 * path names a folder, its file that the query's id names, as the store's page of one app), or 404
 * when there is none, and records each request as "host path?query" so that a run can be checked.
 */
public class StandInServer {
	private final File data;
	private final List<HttpServer> servers = new ArrayList<HttpServer>();
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	private StandInServer(File data) {
		this.data = data;
	}

	/**
	 * Listens on 127.0.0.1 at the ports the code's addresses name: http on 80 and 8080, https on
	 * 443 (ports below 1024 need root, or net.ipv4.ip_unprivileged_port_start=0).
	 */
	public static StandInServer start(File data) throws Exception {
		StandInServer stand = new StandInServer(data);
		stand.servers.add(bind(80, null));
		stand.servers.add(bind(8080, null));
		stand.servers.add(bind(443, stand.makeKey()));
		for (HttpServer server : stand.servers) {
			server.createContext("/", stand::answer);
			server.start();
		}
		return stand;
	}

	/** Binds the port (https with a key), waiting up to a minute while another run holds it. */
	private static HttpServer bind(int port, SSLContext key) throws Exception {
		InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
		for (int wait = 0;; wait++) {
			try {
				if (key == null)
					return HttpServer.create(address, 0);
				HttpsServer https = HttpsServer.create(address, 0);
				https.setHttpsConfigurator(new HttpsConfigurator(key));
				return https;
			} catch (BindException e) {
				if (wait == 120)
					throw e;
				Thread.sleep(500);
			}
		}
	}

	/**
	 * A self-signed key for every host under data/, kept in the store the clients trust and made
	 * anew (keytool) when that store lacks one of the hosts.
	 */
	private SSLContext makeKey() throws Exception {
		File store = new File(System.getProperty("javax.net.ssl.trustStore"));
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		List<String> hosts = new ArrayList<String>();
		for (File host : data.listFiles(File::isDirectory))
			hosts.add(host.getName());
		KeyStore keys = KeyStore.getInstance("PKCS12");
		List<String> named = new ArrayList<String>();
		if (store.isFile()) {
			keys.load(Files.newInputStream(store.toPath()), password);
			for (List<?> name : ((X509Certificate) keys.getCertificate("stand-in")).getSubjectAlternativeNames())
				named.add((String) name.get(1));
		}
		if (!named.containsAll(hosts)) {
			store.getParentFile().mkdirs();
			Files.deleteIfExists(store.toPath());
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(password),
					"-alias", "stand-in", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=stand-in",
					"-ext", "SAN=dns:" + String.join(",dns:", hosts)).inheritIO().start();
			if (keytool.waitFor() != 0)
				throw new IOException("keytool failed");
			keys.load(Files.newInputStream(store.toPath()), password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	private void answer(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		String line = host + " " + exchange.getRequestURI().getRawPath()
				+ (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
		received.add(line);
		System.out.println("stand-in server: " + exchange.getRequestMethod() + " " + line);
		File file = new File(new File(data, host), exchange.getRequestURI().getPath());
		String query = exchange.getRequestURI().getQuery();
		if (file.isDirectory() && query != null && query.startsWith("id="))
			file = new File(file, query.split("&")[0].substring(3));
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] body = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** The requests received so far, oldest first, each as "host path?query". */
	public List<String> received() {
		synchronized (received) {
			return new ArrayList<String>(received);
		}
	}

	/** Waits up to 20 s for a request whose line holds every part given, and returns that line. */
	public String await(String... parts) throws InterruptedException {
		for (int wait = 0; wait < 200; wait++, Thread.sleep(100))
			for (String line : received())
				if (Arrays.stream(parts).allMatch(line::contains))
					return line;
		throw new AssertionError("no request with " + Arrays.toString(parts) + " in " + received());
	}

	public void stop() {
		for (HttpServer server : servers)
			server.stop(0);
	}

	/** Usage: StandInServer [data dir, default stubs/server/data]; runs until killed. */
	public static void main(String[] args) throws Exception {
		start(new File(args.length > 0 ? args[0] : "stubs/server/data"));
	}
}
