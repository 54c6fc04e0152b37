/*
 * Checks the update notice on joining. Operators and holders of ChristmasSurprise.UpdateMessage
 * hear msg.23 when the source names a newer version; a source naming 1.06, the config version, or
 * one that cannot be read leaves them silent. restartWithSource sets the
 * ChristmasSurprise.UpdateURL property, then disables and enables the plugin so the source is
 * checked again.
 */
package me.F_o_F_1092.ChristmasSurprise;

import static me.F_o_F_1092.ChristmasSurprise.TestServer.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class UpdateTest {

	private static void restartWithSource(String url) {
		System.setProperty("ChristmasSurprise.UpdateURL", url);
		server.getPluginManager().disablePlugin(plugin);
		server.getPluginManager().enablePlugin(plugin);
	}

	@Test
	public void joiningPlayersWithThePermissionHearOfANewerVersion() throws Exception {
		// The pom points the update source at stubs/update.txt, which names a newer version.
		start(true);
		assertEquals(msg("msg.23"), last(op("admin")));
		assertEquals(msg("msg.23"), last(player("fan", "ChristmasSurprise.UpdateMessage")));
		assertTrue(player("guest").getMessages().isEmpty());

		File source = File.createTempFile("version", ".txt");
		source.deleteOnExit();
		FileWriter writer = new FileWriter(source);
		writer.write("1.06\n");
		writer.close();
		restartWithSource(source.toURI().toString());
		assertTrue(op("admin2").getMessages().isEmpty());

		restartWithSource(new File("target/no-such-source").toURI().toString());
		assertTrue(op("admin3").getMessages().isEmpty());
	}
}
