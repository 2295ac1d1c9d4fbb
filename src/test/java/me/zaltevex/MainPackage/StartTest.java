/*
 * Checks start-up handling of the plug-in's YAML files: a first start must answer "minion help"
 * and write four files under plugins/Minions, and a start over the same directory must keep an
 * edited Miner.yml. Once Configuration_Files_Version no longer matches, the edited copy must move
 * to OldConfigs under a folder named by today's date, and Miner.yml must lose the edit.
 */
package me.zaltevex.MainPackage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class StartTest {
	@Test
	public void firstStartWritesTheFilesAndAnswersHelp() throws Exception {
		Host host = new Host();
		String printed = host.run("minion help");
		assertTrue(printed, printed.contains("[INFO] [Minions] 1.12.2"));
		assertTrue(printed, printed.contains("/minion shop"));
		for (String f : new String[] {"config.yml", "Miner.yml", "Store.yml", "users.yml"}) {
			assertTrue(f, new File(host.dir, "plugins/Minions/" + f).exists());
		}
		assertTrue(host.file("config.yml").contains("Configuration_Files_Version"));
	}

	@Test
	public void sameVersionKeepsTheFilesAndAnotherMovesThemAside() throws Exception {
		Host first = new Host();
		first.run("stop");
		// Limit: 7 marks the file, so later starts show whether it was kept or replaced.
		first.edit("Miner.yml", "Limit: 3", "Limit: 7");
		new Host(first.dir).run("stop");
		assertTrue(first.file("Miner.yml").contains("Limit: 7"));

		first.edit("config.yml", "Configuration_Files_Version: '1.0'", "Configuration_Files_Version: '0.9'");
		new Host(first.dir).run("stop");
		String day = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		assertTrue(first.file("OldConfigs/" + day + "/Miner.yml").contains("Limit: 7"));
		assertFalse(first.file("Miner.yml").contains("Limit: 7"));
	}
}
