/*
 * Builds the stub Server, whose constructor loads and enables the plug-in named in plugin.yml, and
 * checks its log: the enable, refusal and disable lines, and the version banner shown at enable
 * for a newer answer, an equal answer and a stopped local HTTP server.
 */
package me.MelneRio.adminplus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class AdminPlusTest {

	static final String P = "[console] §7[§a§lAdmin+§r§7] ";

	@Test
	void serverLoadsThePluginFromPluginYml() throws Exception {
		Server s = new Server();
		s.run("cmd console adminplus");
		s.run("stop");
		assertTrue(s.log.contains(P + "§aPlugin has been enabled!"));
		assertTrue(s.log.contains(P + "§cSorry, but only players can use this command."));
		assertTrue(s.log.contains(P + "§cPlugin has been disabled!"));
	}

	@Test
	void updateCheckShowsTheBannerOfTheAnsweredVersion() throws Exception {
		// A one-element array lets the handler lambda, which can only capture effectively final
		// variables, see the answer change between servers.
		String[] answer = { "1.1\n" };
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/version", x -> {
			byte[] b = answer[0].getBytes("UTF-8");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		http.start();
		try {
			// Must be set before each Server is built, since the update check runs while the
			// plug-in enables inside the constructor.
			System.setProperty("adminplus.updateUrl",
					"http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/version");
			Server s = new Server();
			assertTrue(s.log.contains(P + "§7Current version: §a1.0"));
			assertTrue(s.log.contains(P + "§7Latest version: §a1.1"));
			assertFalse(s.log.contains(P + "§aThis plugin is currently up to date!"));

			// Equal to the current version 1.0, so UpdateChecker keeps no latest version and the
			// up-to-date line is expected.
			answer[0] = "1.0";
			s = new Server();
			assertTrue(s.log.contains(P + "§aThis plugin is currently up to date!"));
			assertFalse(s.log.contains(P + "§7Latest version: §a1.0"));

			// With nothing listening the request throws, which must give the error line instead of
			// the up-to-date one.
			http.stop(0);
			s = new Server();
			assertTrue(s.log.contains(P + "§cSomething went wrong while checking for a new update!"));
			assertFalse(s.log.contains(P + "§aThis plugin is currently up to date!"));
		} finally {
			http.stop(0);
			System.clearProperty("adminplus.updateUrl");
		}
	}
}
