/*
 * True only when the text parses as an int; null and overflow give false.
 */
package me.F_o_F_1092.ChismasSurprise.PluginManager;

public class Math {
	
	public static boolean isNumber(String text) {
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
