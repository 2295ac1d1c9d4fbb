package me.zaltevex.MainPackage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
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
		File miner = new File(first.dir, "plugins/Minions/Miner.yml");
		Files.write(miner.toPath(), first.file("Miner.yml").replace("Limit: 3", "Limit: 7").getBytes("UTF-8"));
		new Host(first.dir).run("stop");
		assertTrue(first.file("Miner.yml").contains("Limit: 7"));

		File config = new File(first.dir, "plugins/Minions/config.yml");
		Files.write(config.toPath(), first.file("config.yml").replace("Configuration_Files_Version: '1.0'", "Configuration_Files_Version: '0.9'").getBytes("UTF-8"));
		new Host(first.dir).run("stop");
		String day = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		assertTrue(first.file("OldConfigs/" + day + "/Miner.yml").contains("Limit: 7"));
		assertFalse(first.file("Miner.yml").contains("Limit: 7"));
	}
}
