package me.MelneRio.adminplus.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Asks the address in the system property adminplus.updateUrl for the latest published version,
 * the first line of its plain-text answer.
 */
public class UpdateChecker {

	private String latestVersion;

	// A missing address or a failed request throws; the latest version is kept only when it
	// differs from the current one.
	public void checkUpdate(String currentVersion) throws IOException {
		// Cleared first, so a failed or same-version check keeps no version from an earlier call.
		latestVersion = null;
		URL url = new URL(System.getProperty("adminplus.updateUrl"));
		try (BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"))) {
			// An empty answer has no first line, so this throws. Spaces around the line are
			// dropped, so " 1.1 " matches "1.1".
			String version = br.readLine().trim();
			if (!version.equals(currentVersion)) {
				latestVersion = version;
			}
		}
	}

	public String getLatestVersion() {
		return latestVersion;
	}
}
