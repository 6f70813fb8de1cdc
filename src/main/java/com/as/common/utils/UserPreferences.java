package com.as.common.utils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * The user's saved preferences, read from finance-client.properties in the user's home folder. The
 * file is read on each call, so a change to it counts at once; without the file every preference
 * takes its default.
 */
public final class UserPreferences {

	private static final UserPreferences instance = new UserPreferences();

	public static UserPreferences getInstance() {
		return instance;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		String value = load().getProperty(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	/**
	 * True when the named option is switched on.
	 */
	public boolean hasOption(String name) {
		return getBoolean(name, false);
	}

	private Properties load() {
		Properties properties = new Properties();
		File file = new File(System.getProperty("user.home"), "finance-client.properties");
		if (file.isFile()) {
			try (Reader reader = new FileReader(file)) {
				properties.load(reader);
			} catch (IOException e) {
				// an unreadable file leaves every preference at its default
			}
		}
		return properties;
	}
}
