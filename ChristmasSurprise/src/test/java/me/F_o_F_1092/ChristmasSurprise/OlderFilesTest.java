/*
 * Tests that enabling the plugin upgrades files from older versions. The test stops the plugin,
 * rewrites the three yml files with an older Version and some keys removed or changed, enables it
 * again and reads the files back. Which keys are filled or overwritten depends on the version
 * stamped in each file.
 */
package me.F_o_F_1092.ChristmasSurprise;

import static me.F_o_F_1092.ChristmasSurprise.TestServer.*;
import static org.junit.Assert.*;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Test;

public class OlderFilesTest {

	/**
	 * Takes path and value pairs, where a null value removes the key, and saves the file to disk
	 * for the next enable to read.
	 */
	private static void write(String name, Object... pathsAndValues) throws Exception {
		FileConfiguration yml = yml(name);
		for(int i = 0; i < pathsAndValues.length; i += 2)
			yml.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
		yml.save(file(name));
	}

	@Test
	public void enableUpdatesOlderFilesAndStampsTheVersion() throws Exception {
		start(true);
		server.getPluginManager().disablePlugin(plugin);
		// From 1.01 and 1.03 the files gain the knockback options, Message.23 and Message.26, and
		// HelpTextGui.2 and HelpText.9 are replaced. 5.Text survives, every file ends stamped
		// 1.06, and the plugin loads the new knockback value.
		write("Config.yml", "Version", 1.01, "SnowballGame.KnockbackMultiply", null, "SnowballGame.KnockbackY", null);
		write("Messages.yml", "Version", 1.03, "Message.23", null, "Message.26", null, "HelpTextGui.2", "old", "HelpText.9", "old");
		write("AdventCalendar.yml", "Version", 1.0, "5.Text", "kept");
		server.getPluginManager().enablePlugin(plugin);

		FileConfiguration config = yml("Config.yml");
		assertEquals(2.0, config.getDouble("SnowballGame.KnockbackMultiply"), 0);
		assertEquals(0.5, config.getDouble("SnowballGame.KnockbackY"), 0);
		FileConfiguration messages = yml("Messages.yml");
		assertTrue(messages.getString("Message.23").startsWith("There is a new update"));
		assertEquals("&f[&9Next page&f]", messages.getString("HelpTextGui.2"));
		assertEquals("This command is reloading the files.", messages.getString("HelpText.9"));
		assertEquals("Try [COMMAND]", messages.getString("Message.26"));
		assertEquals("kept", yml("AdventCalendar.yml").getString("5.Text"));
		for(String name : new String[] {"Config.yml", "Messages.yml", "AdventCalendar.yml"})
			assertEquals(1.06, yml(name).getDouble("Version"), 0);
		assertEquals(2.0, plugin.SnowballGameKnockbackMultiply, 0);

		// Files at 1.05 gain only Message.26, and a config at 1.02 gains no knockback options.
		server.getPluginManager().disablePlugin(plugin);
		write("Config.yml", "Version", 1.02, "SnowballGame.KnockbackY", null);
		write("Messages.yml", "Version", 1.05, "Message.26", null, "Message.23", "custom", "HelpTextGui.2", "custom");
		server.getPluginManager().enablePlugin(plugin);
		assertNull(yml("Config.yml").get("SnowballGame.KnockbackY"));
		messages = yml("Messages.yml");
		assertEquals("Try [COMMAND]", messages.getString("Message.26"));
		assertEquals("custom", messages.getString("Message.23"));
		assertEquals("custom", messages.getString("HelpTextGui.2"));
	}
}
