package me.gartadex.reach_circles.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test plays a scene through the launcher in a game folder of its own and reads what it prints. */
class ReachCirclesClientTest {
	/**
	 * JUnit gives each test a new empty folder, so config/reach_circles.json starts absent and
	 * nothing one test saves reaches another; the play calls within one test do share it.
	 */
	@TempDir
	Path game;

	private String play(String... scene) throws Exception {
		Files.write(game.resolve("test.scene"), List.of(scene));
		// The child uses this JVM's Java and classpath, with the game folder as its working
		// directory so the config file lands inside it; stderr is merged so a failed assertion
		// shows all of the output.
		Process launcher = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "launcher.Launcher", "test.scene")
				.directory(game.toFile()).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot stall on a full output pipe while
		// the test waits for it to exit.
		String out = new String(launcher.getInputStream().readAllBytes());
		assertEquals(0, launcher.waitFor(), out);
		return out;
	}

	private static List<String> circles(String out) {
		return out.lines().filter(line -> line.startsWith("circle at ")).toList();
	}

	/** The number after a word of a circle line, such as "segments". */
	private static double after(String word, String circle) {
		List<String> words = List.of(circle.split(" "));
		// Takes the token right after the first occurrence of word; for "... segments 44 colour
		// ..." it gives 44.0.
		return Double.parseDouble(words.get(words.indexOf(word) + 1));
	}

	private static double radius(String circle) {
		// The midpoint between the band's inner and outer edges, which is what the ping tests
		// compare.
		return (after("inner", circle) + after("outer", circle)) / 2;
	}

	@Test
	void startRunsTheClientInitializerAndRegistersItsHandlers() throws Exception {
		String out = play();
		// The launcher's count line must report exactly one key binding, one tick listener and one
		// render listener.
		assertTrue(out.contains("Reach Circles initialized!") && out.contains("1 key binding(s), 1 tick and 1 render listener(s)"), out);
	}

	@Test
	void toggleKeyTurnsCirclesOffAndOnAndSavesIt() throws Exception {
		// The tick after the press is what reads it, so the render that follows already draws no
		// circle.
		String off = play("player me 0 64 0", "press 85", "tick", "render");
		assertTrue(off.contains("[action bar] Reach Circles: OFF") && circles(off).isEmpty(), off);
		assertTrue(Files.readString(game.resolve("config/reach_circles.json")).contains("\"enableCircles\": false"));

		// This run starts from the saved OFF, so the first render draws nothing; the single circle
		// must come after the second press turns circles back on.
		String on = play("player me 0 64 0", "render", "press 85", "tick", "render");
		assertTrue(on.contains("Reach Circles: ON") && circles(on).size() == 1 && on.indexOf("ON") < on.indexOf("circle at"), on);
	}

	@Test
	void coloursSayWhetherHitboxesAreWithinReachAtTheEdge() throws Exception {
		// near at 3.29 and then 3.31 sits on either side of the edge; ghost (invisible), watcher
		// (spectator) and gone (150 blocks away) must get no circle.
		List<String> circles = circles(play("player me 0 64 0", "player near 3.29 64 0", "player ghost 20 64 0 invisible",
				"player watcher 0 64 20 spectator", "player gone 150 64 0", "render", "player near 3.31 64 0", "render"));
		// Field 2 of a circle line is its x coordinate, which shows that only me and near were
		// drawn in each frame.
		assertEquals(List.of("0.00", "3.29", "0.00", "3.31"), circles.stream().map(c -> c.split(" ")[2]).toList());
		// Field 12 is the colour: both circles are green while near is at 3.29 and both are red at
		// 3.31.
		assertEquals(List.of("#00FF00", "#00FF00", "#FF0000", "#FF0000"), circles.stream().map(c -> c.split(" ")[12]).toList());
	}

	@Test
	void pingCompensatedRadiusGrowsFrameByFrame() throws Exception {
		// Only the runner's circles, at x 5, are kept; the two renders follow each other with no
		// tick in between.
		List<String> runner = circles(play("player me 0 64 0 ping=100", "player runner 6 64 0 ping=100", "tick 20",
				"player runner 5 64 0 ping=100", "render", "render")).stream().filter(c -> c.startsWith("circle at 5")).toList();
		// 0.2 s of pings at 20 blocks/s towards me: 3 + 4 blocks; each frame takes 15% of the way there.
		assertEquals(3.6, radius(runner.get(0)), 0.01);
		// The second frame again covers 15% of what is left: 3.6 + 0.15 × (7 − 3.6) = 4.11.
		assertEquals(4.11, radius(runner.get(1)), 0.01);
		// Walking beside me at my speed, the runner keeps the base radius.
		assertEquals(3, radius(circles(play("player me 0 64 0 ping=100", "player runner 6 64 0 ping=100", "tick 20",
				"player me -1 64 0 ping=100", "player runner 5 64 0 ping=100", "render")).get(1)), 0.01);
	}

	@Test
	void farPlayersGetFewerSegmentsButNeverFewerThan14() throws Exception {
		List<String> circles = circles(play("player me 0 64 0", "player mid 34 64 0", "player far 95 64 0", "render"));
		// Players at 0, 34 and 95 blocks get 64, 44 and the floor of 14 segments.
		assertEquals(List.of(64.0, 44.0, 14.0), circles.stream().map(c -> after("segments", c)).toList());
	}

	@Test
	void dataGeneratorMakesOnePack() throws Exception {
		assertTrue(play("datagen").contains("datagen made 1 pack(s)"));
	}

	@Test
	void settingsChangedOnTheScreenAreUsedSavedAndReadBack() throws Exception {
		List<String> circles = circles(play("player me 0 64 0", "render", "config opacityPercent 100", "config filledCircle true", "render"));
		// Before the change the circle is an outline with inner edge 2.925 at alpha 127; after it,
		// full opacity and a filled circle give inner 0 and alpha 255.
		assertTrue(circles.get(0).contains("inner 2.925 ") && circles.get(0).endsWith("alpha 127"), circles.get(0));
		assertTrue(circles.get(1).contains("inner 0.000 ") && circles.get(1).endsWith("alpha 255"), circles.get(1));
		// A fresh launcher run reads the saved file back, so its first circle matches the changed
		// one.
		assertEquals(circles.get(1), circles(play("player me 0 64 0", "render")).get(0));
	}

	@Test
	void configScreenListsEveryOptionByNameAndKeepsBoundsAndUnknownOptionsOut() throws Exception {
		String out = play("config segments 1000", "config noSuchOption 1");
		Map<?, ?> language = new Gson().fromJson(new InputStreamReader(
				getClass().getResourceAsStream("/assets/reach_circles/lang/en_us.json")), Map.class);
		// Every language entry whose key contains ".option." must have its name shown on the
		// config screen.
		language.forEach((key, name) -> assertTrue(!key.toString().contains(".option.") || out.contains(name.toString()), out));
		// The stored value is clamped to the upper bound, 512.
		assertTrue(out.contains("Reach Circles settings") && out.contains("saved segments = 512"), out);
		assertTrue(out.contains("error on line 2") && !out.contains("saved noSuchOption"), out);
	}
}
