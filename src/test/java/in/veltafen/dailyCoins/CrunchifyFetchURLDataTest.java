/*
 * Each run starts StandInServer on a data directory, where a folder names the host and a file
 * inside it the path. It then runs CrunchifyFetchURLData.main and returns what main wrote to
 * stderr. Both runs must send exactly one request to the same host and path.
 */
package in.veltafen.dailyCoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.StandInServer;

public class CrunchifyFetchURLDataTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainReadsTheStandInLineAndReportsALineThatIsNotJson() throws Exception {
		assertTrue(runMain(new File("stubs/server/data")).startsWith("Response {\"id\":\"4\",\"name\":\"Sample User\""));

		File host = tmp.newFolder("graph.facebook.com");
		Files.write(new File(host, "sample.user").toPath(), "<html>not json</html>\n".getBytes());
		assertTrue(runMain(tmp.getRoot()).contains("org.json.JSONException"));
	}

	/** Runs main against a stand-in serving the given data; returns what it printed to stderr. */
	private String runMain(File data) throws Exception {
		StandInServer server = StandInServer.start(data);
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		// Autoflush makes every println reach the buffer before it is read.
		System.setErr(new PrintStream(err, true));
		try {
			CrunchifyFetchURLData.main(new String[0]);
		} finally {
			System.setErr(stderr);
			server.stop();
		}
		assertEquals(Arrays.asList("graph.facebook.com /sample.user"), server.received());
		return err.toString();
	}
}
