package me.zaltevex.MainPackage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Console;

/**
 * The stand-in server with the plug-in, started in a fresh folder as the README starts it, fed console lines.
 */
public class Host {
	public final File dir;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Console console;

	public Host(String... options) throws Exception {
		this(Files.createTempDirectory("minions").toFile(), options);
	}

	public Host(File dir, String... options) throws Exception {
		this.dir = dir;
		console = new Console(dir, new PrintStream(out, true, "UTF-8"), options);
	}

	/**
	 * Runs the lines and returns what was printed since the last call, the start included; a [SEVERE] line fails.
	 */
	public String run(String... lines) throws Exception {
		for (String line : lines) {
			console.exec(line);
		}
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		out.reset();
		assertFalse(printed, printed.contains("[SEVERE]"));
		return printed;
	}

	public String file(String name) throws IOException {
		return new String(Files.readAllBytes(new File(dir, "plugins/Minions/" + name).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Replaces each text with the one after it in plugins/Minions/name; each must be there.
	 */
	public void edit(String name, String... replace) throws IOException {
		String text = file(name);
		for (int i = 0; i < replace.length; i += 2) {
			assertTrue(name + " has " + replace[i], text.contains(replace[i]));
			text = text.replace(replace[i], replace[i + 1]);
		}
		Files.write(new File(dir, "plugins/Minions/" + name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The id of the first armour stand spawned in what was printed.
	 */
	public static String spawned(String printed) {
		Matcher m = Pattern.compile("spawned ArmorStand (\\d+)").matcher(printed);
		assertTrue(printed, m.find());
		return m.group(1);
	}

	public static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	/**
	 * Bob joins, is given a minion and places it on a stone at 0 63 0, facing +Z; returns the minion's entity id.
	 */
	public String placeMiner() throws Exception {
		return spawned(run("join Bob", "minion give Bob 1", "setblock 0 63 0 STONE", "rightclick Bob 0 63 0"));
	}

	/**
	 * Bob links a chest set at the given block to his minion through the GUI slot (14 ore chest, 16 food chest).
	 */
	public void link(String id, int slot, String chest) throws Exception {
		String printed = run("interact Bob " + id, "click Bob " + slot, "close Bob", "setblock " + chest + " CHEST", "sneak Bob on", "rightclick Bob " + chest, "sneak Bob off");
		assertTrue(printed, printed.contains("[Bob] §8[§6Minions§8] §7§aChest linked."));
	}
}
