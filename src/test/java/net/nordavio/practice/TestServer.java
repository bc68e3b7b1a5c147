package net.nordavio.practice;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/**
 * Practice as the program runs it: loaded from the build's classes and plugin.yml, in its own class
 * loader, on the stand-in server, in a folder of the test's. Tests play it through console lines.
 */
public class TestServer {

	public final File folder;
	private final List<String> out = new CopyOnWriteArrayList<>();
	private StandInServer server;

	public TestServer(File folder) {
		this.folder = folder;
	}

	/** A data folder file, e.g. "config.yml" or "Arenas/a.yml". */
	public File file(String path) {
		return new File(folder, "plugins/Practice/" + path);
	}

	/** Starts with SAVE_TYPE FILE unless a config.yml is already there. */
	public TestServer start() {
		if (!file("config.yml").exists()) {
			config("FILE", "HOSTNAME", "3306", "DATABASE", "USERNAME", "PASSWORD");
		}
		server = new StandInServer(folder, out::add);
		server.loadPlugin(new File("target/classes"));
		server.enablePlugins();
		return this;
	}

	/** Writes a complete config.yml of this version, the locations at the world spawn. */
	public void config(String saveType, String host, String port, String database, String user, String password) {
		String spawn = "world,0.5,64.0,0.5,0.0,0.0";
		write("config.yml", "SAVE_TYPE: " + saveType + "\nSQL_HOSTNAME: " + host + "\nSQL_PORT: '" + port + "'\nSQL_DATABASE: " + database
				+ "\nSQL_USERNAME: " + user + "\nSQL_PASSWORD: '" + password + "'\nDEATHMESSAGES_ENABLED: false\nDEATHITEMDROPS_ENABLED: false"
				+ "\nFIGHT_START_DELAY: 5\nFIGHT_START_DELAY_EFFECT: true\nFIGHT_MAX_TIME: 600\nKITS_MAX_SLOTS: 3\nLOBBY_LOCATION: " + spawn
				+ "\nKIT_ROOM_LOCATION: " + spawn + "\nFFA_LOCATION: " + spawn + "\nConfigVersion:\n  Do_Not_Modify: 1p0\n");
	}

	public void write(String path, String text) {
		try {
			file(path).getParentFile().mkdirs();
			Files.write(file(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public String read(String path) {
		try {
			return new String(Files.readAllBytes(file(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void restart() {
		stop();
		start();
	}

	public void stop() {
		server.shutdown();
	}

	/** Runs console lines in order, as the program reads them. */
	public void run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
	}

	public void tick(int ticks) {
		server.tick(ticks);
	}

	/** The output lines since the last take, which are then forgotten. */
	public List<String> take() {
		List<String> lines = new ArrayList<>(out);
		out.removeAll(lines);
		return lines;
	}

	/** Runs the lines and returns what they printed, earlier output dropped. */
	public List<String> lines(String... lines) {
		take();
		run(lines);
		return take();
	}

	/** Whether any line of the output holds the text. */
	public static boolean has(List<String> lines, String text) {
		return lines.stream().anyMatch(line -> line.contains(text));
	}

	/** Players who join with the duel command nodes; 25 ticks later their sidebars are up. */
	public void players(String... names) {
		for (String name : names) {
			run("join " + name, "perm " + name + " duel.command.*");
		}
		tick(25);
	}

	/** The first invites the second to a duel in Castle, who accepts; returns what that printed. */
	public List<String> duel(String a, String b) {
		return lines(a + " /duel " + b + " Castle", a + " click 0", b + " /accept " + a, "wait 1");
	}

	/** An operator named Admin, in game, who sets up the given arenas (both spawns) and categories. */
	public void setUp(String[] arenas, String... categories) {
		run("join Admin", "op Admin");
		int x = 100;
		for (String arena : arenas) {
			run("Admin /Arena create " + arena, "Admin tp " + x + " 64 0", "Admin /Arena setpos1 " + arena,
					"Admin tp " + (x + 20) + " 64 0", "Admin /Arena setpos2 " + arena);
			x += 100;
		}
		run("Admin tp 0.5 64 0.5", "Admin give DIAMOND_SWORD");
		for (String category : categories) {
			run("Admin /Category create " + category);
		}
		run("quit Admin");
	}
}
