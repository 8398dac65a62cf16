package app.util;

public interface PathConstants {

	/**
	 * The system file separator, read from the {@code file.separator} property.
	 */
	String SEPARATOR = loadSeparator();

	/**
	 * Runs once, when the interface is initialized; on Android this is "/".
	 */
	static String loadSeparator() {
		System.getProperty("file.encoding");
		return System.getProperty("file.separator");
	}
}
