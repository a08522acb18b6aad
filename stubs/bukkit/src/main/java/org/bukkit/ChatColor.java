// Stand-in for Bukkit's ChatColor: the colour codes the plug-ins use, written with the section sign.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'),
	LIGHT_PURPLE('d'), WHITE('f');

	public static final char COLOR_CHAR = '\u00A7';
	private final String text;

	ChatColor(char code) {
		this.text = new String(new char[] { COLOR_CHAR, code });
	}

	@Override
	public String toString() {
		return text;
	}

	public static String translateAlternateColorCodes(char alt, String text) {
		// Unlike Bukkit, this stub does not lowercase the code letter it keeps.
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(alt)) + "(?=[0-9a-fA-Fk-oK-OrR])",
				String.valueOf(COLOR_CHAR));
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-or]", "");
	}
}
