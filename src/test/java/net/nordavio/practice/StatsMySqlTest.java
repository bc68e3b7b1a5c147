/*
 * Runs the plugin with SAVE_TYPE MYSQL against the database named by the sql.* system properties,
 * and checks the KDStats table directly over JDBC after joins, a ranked win, a restart and a quit
 * in mid-fight. Player names get the RUN suffix, so rows left by earlier runs are not matched.
 * Both tests share the server and the database connection settings.
 */
package net.nordavio.practice;

import static net.nordavio.practice.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Stats in the MySQL/MariaDB of the sql.* settings; fresh player names keep each run apart from earlier ones. */
class StatsMySqlTest {

	@TempDir
	static File dir;
	static TestServer server;
	/**
	 * Host, port, database and user are null when their properties are unset; the password falls
	 * back to empty.
	 */
	static final String HOST = System.getProperty("sql.host"), PORT = System.getProperty("sql.port"), DB = System.getProperty("sql.database"),
			USER = System.getProperty("sql.username"), PASSWORD = System.getProperty("sql.password", "");
	/**
	 * The start time in milliseconds written in base 36, a short alphanumeric suffix that differs
	 * for runs started at different milliseconds.
	 */
	static final String RUN = Long.toString(System.currentTimeMillis(), 36);

	@BeforeAll
	static void start() {
		server = new TestServer(dir);
		server.config("MYSQL", HOST, PORT, DB, USER, PASSWORD);
		server.start();
		server.setUp(new String[] { "Castle" }, "NoDebuff");
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/** kills, deaths, elo, average_elo and ign of the player's KDStats row, or null without one. */
	static String row(String name) throws Exception {
		// Each call opens its own connection, and try-with-resources closes it with the statement
		// after the single row is read.
		try (Connection c = DriverManager.getConnection("jdbc:mysql://" + HOST + ":" + PORT + "/" + DB, USER, PASSWORD);
				PreparedStatement s = c.prepareStatement("SELECT kills, deaths, elo, average_elo, ign FROM KDStats WHERE uuid=?")) {
			s.setString(1, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString());
			ResultSet r = s.executeQuery();
			return r.next() ? r.getInt(1) + " " + r.getInt(2) + " " + r.getString(3) + " " + r.getString(4) + " " + r.getString(5) : null;
		}
	}

	@Test
	void aJoiningPlayerGetsARowThatARankedFightUpdatesAndARestartReadsBack() throws Exception {
		String w = "W" + RUN, l = "L" + RUN;
		server.run("join " + w, "join " + l, "wait 25");
		// A freshly joined player's row: zero kills and deaths, an elo column with nothing between
		// its spaces, an average of 0, and the name.
		assertEquals("0 0  0 " + w, row(w));
		List<String> out = Fights.win(server, w, l);
		assertTrue(has(out, w + " a tué " + l + " en Ranked NoDebuff."), out.toString());
		assertEquals("1 0 {\"NoDebuff\":1010} 1010 " + w, row(w));
		assertEquals("0 1 {\"NoDebuff\":990} 990 " + l, row(l));

		server.restart();
		out = server.lines("join " + w, "wait 25", w + " /stats", w + " view");
		assertTrue(has(out, "\"NoDebuff\" lore: Elo: 1010"), out.toString());
		assertTrue(has(out, "\"Kills: 1\""));
	}

	@Test
	void theWinnerOfAFightTheLoserQuitsGainsEloAgainstTheLosersElo() throws Exception {
		String w = "V" + RUN, l = "Q" + RUN;
		server.run("join " + w, "join " + l, "wait 25");
		Fights.queue(server, w, l);
		// Once Fights.queue has put the two into a fight, the loser quits, and the winner is
		// credited +10 as if the loser had died.
		List<String> out = server.lines("quit " + l, "wait 5");
		assertTrue(has(out, w + " (+10)"), out.toString());
		assertEquals("1 0 {\"NoDebuff\":1010} 1010 " + w, row(w));
	}
}
