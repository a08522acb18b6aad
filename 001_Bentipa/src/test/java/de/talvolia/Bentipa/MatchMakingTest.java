/*
 * Drives the MatchMaking plug-in from console scripts and checks the printed transcript and the
 * files it leaves in plugins/MatchMaking. Each test gets its own server folder. arenas and stats
 * seed arenas.yml and stats.yml there before a run. run hands the script to StandIn.run with the
 * plug-in's compiled classes, and stat reads one number back out of stats.yml afterwards. Script
 * lines that start with @name run the rest as that player's command, while join, op, move, hit,
 * die, quit and tick act on the server itself. The first test relies on one run leaving its files
 * for the next run over the same folder.
 */
package de.talvolia.Bentipa;

import static org.bukkit.StandIn.count;
import static org.bukkit.StandIn.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.StandIn;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** MatchMaking run in the stand-in server, as its users drive it from the console. */
class MatchMakingTest {

	/**
	 * Four players queue for a normal team match, then twenty ticks let the scheduler start it;
	 * one test sends it twice to see the arena taken again after the first match ends.
	 */
	private static final String TEAM_QUEUE = "@A mm team normal\n@B mm team normal\n@C mm team normal\n@D mm team normal\ntick 20";

	/**
	 * JUnit gives every test method a new empty folder, so seeded files and stats from one test
	 * never reach another.
	 */
	@TempDir
	Path dir;

	private String run(String... lines) throws Exception {
		// The lines are joined with newlines into one console input; the classes come from
		// target/classes, so the plug-in must be compiled before these tests run.
		return StandIn.run(dir, String.join("\n", lines) + "\n", "target/classes");
	}

	/** Arenas of two by two blocks, ten blocks apart. */
	private void arenas(String... names) throws Exception {
		StringBuilder yml = new StringBuilder("Arenas:\n");
		// Arena i covers x 10i to 10i+1 and z 0 to 1 in world, so arenas("a1", "a2") puts a1 at x
		// 0–1 and a2 at x 10–11.
		for (int i = 0; i < names.length; i++) {
			yml.append("  ").append(names[i]).append(": {x1: ").append(10 * i).append(", z1: 0, x2: ").append(10 * i + 1)
					.append(", z2: 1, world: world}\n");
		}
		// Arenalist repeats the names in the order given, after the per-arena entries.
		StandIn.write(dir, "plugins/MatchMaking/arenas.yml", yml + "Arenalist: [" + String.join(", ", names) + "]\n");
	}

	/** Hand-written stats: name, level, experience, division points, and so on. */
	private void stats(Object... entries) throws Exception {
		StringBuilder yml = new StringBuilder("Stats:\n");
		// Entries come in groups of four (name, level, experience, dpoints), so a count not
		// divisible by four throws; division and both game counts always start at 0.
		for (int i = 0; i < entries.length; i += 4) {
			// Keys are uuid(name), the same call stat uses, so a seeded entry and a later lookup
			// meet.
			yml.append("  ").append(uuid((String) entries[i])).append(": {gameswon: 0, gameslost: 0, division: 0, level: ")
					.append(entries[i + 1]).append(", experience: ").append(entries[i + 2]).append(", dpoints: ")
					.append(entries[i + 3]).append("}\n");
		}
		StandIn.write(dir, "plugins/MatchMaking/stats.yml", yml.toString());
	}

	private int stat(String name, String field) {
		// The file is reloaded on every call, so it reflects what the last run saved; a missing
		// key reads as 0.
		return YamlConfiguration.loadConfiguration(dir.resolve("plugins/MatchMaking/stats.yml").toFile())
				.getInt("Stats." + uuid(name) + "." + field);
	}

	@Test
	void startMakesItsFilesAndArenasComeBackAfterARestart() throws Exception {
		// A joins at the world spawn 0,64,0, so point 1 is taken there and point 2 after moving to
		// 3,64,2.
		run("join A", "op A", "@A mm arena create a1", "@A mm arena point a1 1", "move A 3 64 2", "@A mm arena point a1 2");
		for (String file : new String[] { "config.yml", "arenas.yml", "stats.yml" }) {
			assertTrue(Files.exists(dir.resolve("plugins/MatchMaking/" + file)), file);
		}
		// A second run over the same folder must list the arena saved by the first.
		assertTrue(run("join A", "op A", "@A mm arena list").contains("[A] Name: a1 World: world"));
	}

	@Test
	void helpSyntaxAndTheArenaPermission() throws Exception {
		// A is never made op, so help must leave out setspawn and arena list must not print its
		// list.
		String out = run("join A", "@A mm help", "@A mm", "@A mm arena list");
		assertTrue(out.contains("[A] /mm party <create|disband|invite|remove|chat> Manage your party"));
		assertTrue(out.contains("[A] Syntax: /mm <solo|team> <ranked|normal>"));
		assertFalse(out.contains("/mm setspawn"));
		assertFalse(out.contains("A list of all Arenas"));
	}

	@Test
	void arenaCommands() throws Exception {
		arenas("a0");
		// Mixes good and bad arena commands: point 3 and the unknown arena b get errors, a0 comes
		// from arenas.yml, and a1 is listed, deleted and listed again.
		String out = run("join A", "join B", "op A", "op B", "@A mm arena create a1", "@A mm arena point a1 1",
				"move A 1 64 0", "@A mm arena point a1 2", "@A mm arena point a1 3", "@B mm arena point b 1",
				"@A mm arena point a0 2",
				"@A mm arena display a1", "@A mm arena delete b", "@A mm arena list", "@A mm arena delete a1",
				"@A mm arena list");
		// Point 2 of a1 is taken where A stands after moving to 1,64,0, and the reply shows it as
		// x|z.
		assertTrue(out.contains("[A] Point 2 set!(1|0)[Arena saved]"));
		assertTrue(out.contains("[A] Syntax: /mm arena point {name} (1|2)"));
		assertTrue(out.contains("[B] There is no Arena called b"));
		// Setting point 2 of a0, loaded from arenas.yml with x1 0 and z1 0, reports both corners,
		// 0|0 and 1|0.
		assertTrue(out.contains("[A] Added point with coords: 0|0 1|0\n[A] Point 2 set!\n"));
		assertEquals(2 * 4 * 2, count(out, "effect "));
		// One of the COLOURED_DUST marks shown for a1 sits at y 68 above corner 1|0.
		assertTrue(out.contains("effect COLOURED_DUST at world,1,68,0"));
		assertTrue(out.contains("[A] Error: b is an invalid Arena-Name!"));
		assertTrue(out.contains("[A] Succesfully deleted Arena a1."));
		// Only the list taken before the delete may name a1.
		assertEquals(1, count(out, "[A] Name: a1"));
	}

	@Test
	void playersRespawnAtTheSpawnSetWithSetspawn() throws Exception {
		// B dies once before setspawn and once after, so the two respawn lines show the world
		// spawn and then A's spot 5,64,7.
		String out = run("join A", "join B", "die B", "op A", "move A 5 64 7", "@A mm setspawn", "die B");
		assertTrue(out.contains("[B] respawns at world,0,64,0"));
		assertTrue(out.contains("[B] respawns at world,5,64,7"));
	}

	@Test
	void enteringAndLeavingAnArenaIsAnnounced() throws Exception {
		arenas("a1");
		// 1,64,1 and 1,64,0 both lie inside a1 (x 0–1, z 0–1), so only the first move announces
		// entering; 5,64,5 is outside.
		String out = run("join A", "move A 1 64 1", "move A 1 64 0", "move A 5 64 5");
		assertEquals(1, count(out, "[A] You entered Arena: a1"));
		assertTrue(out.contains("[A] You left Arena: a1"));
	}

	@Test
	void soloNormalMatchBooksWinnerAndLoser() throws Exception {
		arenas("a1");
		// A has no entry yet; B starts at level 0 with 150 experience.
		stats("B", 0, 150, 0);
		// Both queue for a solo normal match, one tick starts it, and A's death ends it with B as
		// winner; B then asks for the stats.
		String out = run("join A", "join B", "@A mm solo normal", "@B mm solo normal", "tick", "die A", "@B mm stats");
		assertEquals(2, count(out, "Start fight!"));
		Set<String> spawns = new HashSet<>();
		// Collects every teleport target; two different ones show the players were placed apart.
		for (Matcher m = Pattern.compile("\\] teleported to (.*)").matcher(out); m.find();) {
			spawns.add(m.group(1));
		}
		assertEquals(2, spawns.size());
		assertEquals(1, stat("A", "gameslost"));
		// A, the loser, goes from 0 experience down to -20.
		assertEquals(-20, stat("A", "experience"));
		assertEquals(1, stat("B", "gameswon"));
		// B, who started at level 0 with 150 experience, ends at level 1, showing 50 experience
		// and 350 to the next level.
		assertEquals(1, stat("B", "level"));
		assertTrue(out.contains("[B] | Level: 1 (50 exp, 350 to the next)"));
	}

	@Test
	void rankedNeedsLevelTenAndQueuesEachPlayerOnce() throws Exception {
		arenas("a1", "a2");
		// A and B are both level 10; A also has 550 division points and B none, while C has no
		// entry at all.
		stats("A", 10, 0, 550, "B", 10, 0, 0);
		// C queues first, A queues twice, then B; one tick pairs A and B, and B's death ends the
		// match.
		String out = run("join A", "join B", "join C", "@C mm solo ranked", "@A mm solo ranked", "@A mm solo ranked",
				"@B mm solo ranked", "tick", "die B");
		assertTrue(out.contains("[C] Your Level(0) is too low to join a ranked match!"));
		assertTrue(out.contains("[A] You have already joined Ranked(solo)"));
		// A's second queue command must not place A twice, and both players land in a1, the first
		// arena listed.
		assertEquals(1, count(out, "[A] You joined Arena a1"));
		assertEquals(1, count(out, "[B] You joined Arena a1"));
		assertFalse(out.contains("generated an exception"));
		// A, seeded with 550 division points, ends in division 1 with 50 points after the win.
		assertEquals(1, stat("A", "division"));
		assertEquals(50, stat("A", "dpoints"));
	}

	@Test
	void teamMatchSplitsEvenlySparesTeamMatesAndFreesTheArena() throws Exception {
		arenas("a1");
		// In the first match the hits show which pairs share a team, and the deaths of C and D end
		// it; the queue is then sent again.
		String out = run("join A", "join B", "join C", "join D", TEAM_QUEUE, "hit A B", "hit A C", "die C", "die D",
				TEAM_QUEUE);
		// A hitting B is cancelled, so A and B share a team; A hitting C goes through, so C is on
		// the other side.
		assertTrue(out.contains("A hits B: cancelled"));
		assertTrue(out.contains("A hits C: not cancelled"));
		// D joins a1 in both matches, which needs the arena freed when the first match ends.
		assertEquals(2, count(out, "[D] You joined Arena a1"));
		assertEquals(1, stat("B", "gameswon"));
		// Winner B goes from 0 to 100 experience and loser D from 0 to -20.
		assertEquals(100, stat("B", "experience"));
		assertEquals(1, stat("C", "gameslost"));
		assertEquals(-20, stat("D", "experience"));
	}

	@Test
	void statsBooks() throws Exception {
		// B is level 3 with no experience, C is level 1 with 250, and A has no entry.
		stats("B", 3, 0, 0, "C", 1, 250, 0);
		String out = run("join A", "join B", "join C", "@A mm stats", "@A mm stats top", "@C mm stats");
		// Asking for stats must create an entry for A in stats.yml.
		assertTrue(YamlConfiguration.loadConfiguration(dir.resolve("plugins/MatchMaking/stats.yml").toFile())
				.contains("Stats." + uuid("A") + ".level"));
		assertTrue(out.contains("[A] received WRITTEN_BOOK x1 \"Stats\" by A"));
		// A, at division 0 with no points, needs 600 for the next division.
		assertTrue(out.contains("[A] | Division: 0 (0 points, 600 to the next)"));
		assertTrue(out.contains("[A] received WRITTEN_BOOK x1 \"Leaderboard\" by Server"));
		// The leaderboard has exactly two lines, B above C, and no third line for A.
		assertTrue(out.contains("[A] | 1. B\n[A] | 2. C\n"));
		assertFalse(out.contains("[A] | 3."));
		// C's 250 experience at level 1 leaves 150 to the next level.
		assertTrue(out.contains("[C] | Level: 1 (250 exp, 150 to the next)"));
	}

	@Test
	void partyCommands() throws Exception {
		// Walks one party through bare usage, chat with no party, create, a bad and a good invite,
		// removing a non-member, list, chat, and then disbanding twice.
		String out = run("join A", "join B", "join C", "@A mm party", "@A mm party chat hi", "@A mm party create",
				"@A mm party invite Zed", "@A mm party invite B", "@A mm party remove C", "@A mm party list",
				"@A mm party chat hello there", "@A mm party disband", "@A mm party disband");
		assertTrue(out.contains("[A] /mm party <create|list|invite|remove>"));
		// Expected twice: once for the chat before the party exists and once for the second
		// disband.
		assertEquals(2, count(out, "[A] You are in no Party or not the leader!"));
		assertTrue(out.contains("[A] Zed is not online!"));
		assertTrue(out.contains("[A] C is not in your party!"));
		// The list shows B, so the invite alone made B a member.
		assertTrue(out.contains("[A] B\n"));
		assertTrue(out.contains("[A] [Party] A: hello there"));
		assertTrue(out.contains("[B] [Party] A: hello there"));
		assertTrue(out.contains("[A] Succesfully disbanded your Party!"));
	}

	@Test
	void aQueuedPartyIsPlacedOnceEachOnOneTeam() throws Exception {
		arenas("a1");
		// A leads a party with B; C queues alone, A queues the party twice, D queues alone, and
		// one tick starts a four-player match.
		String out = run("join A", "join B", "join C", "join D", "@A mm party create", "@A mm party invite B",
				"@C mm team normal", "@A mm team normal", "@A mm team normal", "@D mm team normal", "tick", "hit A B",
				"hit A C");
		for (String name : new String[] { "A", "B", "C", "D" }) {
			// Each player must join a1 exactly once, even though A queued twice.
			assertEquals(1, count(out, "[" + name + "] You joined Arena a1"), name);
		}
		assertEquals(4, count(out, "Start fight!"));
		assertEquals(1, count(out, "[B] [MatchMaking] [TEAM] D joined"));
		assertTrue(out.contains("A hits B: cancelled"));
		// The party members A and B share a team, and C is on the other.
		assertTrue(out.contains("A hits C: not cancelled"));
	}

	@Test
	void aPartyThatDoesNotFitWaitsAndThePlayersBehindItAreTaken() throws Exception {
		arenas("a1");
		// C, D and E queue singly, then A's two-player party; after one tick F queues, and twenty
		// more ticks pass.
		String out = run("join A", "join B", "join C", "join D", "join E", "join F", "@A mm party create",
				"@A mm party invite B", "@C mm team normal", "@D mm team normal", "@E mm team normal",
				"@A mm team normal", "tick", "@F mm team normal", "tick 20", "hit C D", "hit C E");
		assertEquals(4, count(out, "Start fight!"));
		// The first Start fight! comes after F's queue command, so the first tick started nothing.
		assertTrue(out.indexOf("Start fight!") > out.indexOf("> @F mm team normal"));
		assertFalse(out.contains("[A] You joined Arena"));
		assertFalse(out.contains("[B] You joined Arena"));
		assertTrue(out.contains("C hits D: cancelled"));
		// C and D share a team, and E is on the other.
		assertTrue(out.contains("C hits E: not cancelled"));
	}

	@Test
	void leavingTheServerLeavesTheQueuesAndTellsThoseStillWaiting() throws Exception {
		stats("A", 10, 0, 0, "B", 10, 0, 0);
		// C and D queue for normal team and E for solo normal, then C quits; A and B, both level
		// 10, queue for ranked team, then A and E quit.
		String out = run("join A", "join B", "join C", "join D", "join E", "@C mm team normal", "@D mm team normal",
				"@E mm solo normal", "quit C", "@A mm team ranked", "@B mm team ranked", "quit A", "quit E");
		// The player still waiting is told who left and that three more players are needed; the
		// ranked queue shows Division 0 where the normal one shows !.
		assertTrue(out.contains("[D] [MatchMaking] [TEAM] C left ! - Players needed: 3"));
		assertTrue(out.contains("[B] [MatchMaking] [TEAM] A left Division 0 - Players needed: 3"));
		// E waited alone in the solo queue, so no one is told that E left.
		assertFalse(out.contains("E left"));
		assertFalse(out.contains("Could not pass event"));
	}

	@Test
	void mySqlHoldsTheStatsOfAFinishedMatch() throws Exception {
		arenas("a1");
		StandIn.write(dir, "plugins/MatchMaking/config.yml", "SQL_TABLE: mm_test\n");
		// Needs a MySQL server on localhost:3306 with database data; the table is dropped first,
		// so the plug-in has to create it.
		try (Connection sql = DriverManager.getConnection("jdbc:mysql://localhost:3306/data", "user", "pass")) {
			sql.createStatement().executeUpdate("DROP TABLE IF EXISTS mm_test");
			String out = run("sql init", "join A", "join B", "@A mm solo normal", "@B mm solo normal", "tick", "die A");
			assertTrue(out.contains("[SQL] Creating table[mm_test]"));
			PreparedStatement query = sql.prepareStatement("SELECT * FROM mm_test WHERE player_uuid = ?");
			for (String name : new String[] { "A", "B" }) {
				query.setString(1, uuid(name).toString());
				ResultSet row = query.executeQuery();
				assertTrue(row.next(), name);
				// Each column must equal the same field in stats.yml, so both stores hold the same
				// numbers.
				for (String field : new String[] { "gameswon", "gameslost", "experience", "division", "level", "dpoints" }) {
					assertEquals(stat(name, field), row.getInt(field), name + " " + field);
				}
			}
			assertEquals(1, stat("A", "gameslost"));
		}
	}

	@Test
	void straceShowsWhyMySqlCouldNotConnect() throws Exception {
		// Port 1 on localhost makes the MySQL connection fail at start.
		StandIn.write(dir, "plugins/MatchMaking/config.yml", "SQL_URL: localhost:1\n");
		String out = run("strace");
		assertTrue(out.contains("Could not connect to MySQL-Database. Type 'strace' to view the stacktrace."));
		// The trace printed after the strace command must reach into the MySQL driver's classes.
		assertTrue(out.substring(out.indexOf("> strace")).contains("    at com.mysql."));
	}
}
