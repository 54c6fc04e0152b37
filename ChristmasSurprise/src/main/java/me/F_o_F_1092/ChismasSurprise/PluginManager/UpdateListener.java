package me.F_o_F_1092.ChismasSurprise.PluginManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.plugin.Plugin;

/**
 * The plugin's version, and whether the update source names a newer one. The source is read from
 * the system property ChristmasSurprise.UpdateURL, or from the plugin's page.
 */
public class UpdateListener {
	private static final String VERSION = "1.06";
	private static boolean updateAvailable = false;
	
	public static String getUpdateStringVersion() {
		return VERSION;
	}
	
	public static double getUpdateDoubleVersion() {
		return Double.parseDouble(VERSION);
	}
	
	public static boolean isAnewUpdateAvailable() {
		return updateAvailable;
	}
	
	/**
	 * Reads the newest version from the first line of the update source. A source that can not be
	 * read, or that names no number, means no update.
	 */
	public static void checkForUpdate(Plugin plugin) {
		updateAvailable = false;
		try {
			URLConnection connection = new URL(System.getProperty("ChristmasSurprise.UpdateURL", "https://plugins.example/Plugins/CS/version.txt")).openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			try {
				updateAvailable = Double.parseDouble(reader.readLine().trim()) > getUpdateDoubleVersion();
			} finally {
				reader.close();
			}
		} catch (Exception e) {}
	}
}
