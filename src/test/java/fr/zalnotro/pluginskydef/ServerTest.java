package fr.zalnotro.pluginskydef;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.Console;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in server with the plug-in from target/classes (its plugin.yml and config.yml)
 * in a fresh folder, and plays console lines on it as the README's start command does.
 */
abstract class ServerTest {
	protected File folder;
	protected ByteArrayOutputStream output;
	protected CraftServer server;
	protected Console console;

	@BeforeEach
	void start() throws IOException {
		SkyDefTimer.timerSkyDef = 0; // static: a real reload loads the classes anew, the tests share them
		// A new temporary folder for each test, so the config.yml one test writes is never read by
		// the next.
		folder = Files.createTempDirectory("skydef").toFile();
		output = new ByteArrayOutputStream();
		// Autoflush on and UTF-8 here and in output(), so section-sign colour codes read back
		// intact.
		server = new CraftServer(new File("target/classes"), folder, new PrintStream(output, true, "UTF-8"));
		server.loadPlugin();
		console = new Console(server);
	}

	@AfterEach
	void stop() {
		server.disablePlugin();
	}

	/** Plays console lines, as typed at the start command. */
	protected void run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
	}

	protected mainClass plugin() {
		return (mainClass) server.getPlugin();
	}

	protected CraftPlayer player(String name) {
		return server.getKnownPlayer(name);
	}

	/** Everything the player's client has shown so far. */
	protected List<String> seen(String name) {
		return player(name).getReceived();
	}

	/** The last line the player's client showed. */
	protected String last(String name) {
		List<String> lines = seen(name);
		// Throws IndexOutOfBoundsException when the player has been shown nothing.
		return lines.get(lines.size() - 1);
	}

	/** Whether the player's client showed exactly this line. */
	protected boolean saw(String name, String line) {
		return seen(name).contains(line);
	}

	/** Whether the player's client showed a line holding this text. */
	protected boolean sawIn(String name, String text) {
		return seen(name).stream().anyMatch(line -> line.contains(text));
	}

	protected String output() {
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	protected String config() throws IOException {
		return new String(Files.readAllBytes(new File(folder, "plugins/pluginskydef/config.yml").toPath()), StandardCharsets.UTF_8);
	}
}
