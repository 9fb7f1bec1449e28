/*
 * Drives the SimpleWar plug-in end to end through stubserver.ConsoleServer. Each test creates a
 * server, which loads and enables the plug-in, then types console lines: a player joins, runs /sw
 * commands, shoots, throws eggs, changes worlds or lets ticks pass. The test then checks the text
 * that the classes print. Standard output goes into a buffer for each test, so player messages,
 * teleports, payments and TNT blasts become what the assertions read. The config file is deleted
 * first, so every server starts from defaults unless a test writes one with config() before it
 * creates the server.
 */
package valriTia.SimpleWar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import stubserver.ConsoleServer;

/** Each job as a person plays it: the server stand-in loads the plug-in from its plugin.yml, and lines are typed to it. */
class SimpleWarTest {

    /**
     * Relative to the working directory, and the same file that the plug-in fills with its
     * defaults, so tests read and edit it directly.
     */
    private static final Path CONFIG = Path.of("plugins", "SimpleWar", "config.yml");

    /**
     * The real standard output, kept so that restoreConsole can put it back; JUnit makes a new
     * instance for each test.
     */
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeEach
    void noConfig() throws IOException {
        // Without this, a file left by an earlier test, such as one with Grenade disabled, would
        // carry into the next test.
        Files.deleteIfExists(CONFIG);
        // Autoflush makes every println reach the buffer at once; UTF-8 keeps the § colour sign
        // intact.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(console);
    }

    /** Types the lines; what they printed. */
    private String play(ConsoleServer server, String... lines) {
        // Only what these lines printed is returned, not what the server printed while starting.
        printed.reset();
        for (String line : lines) {
            server.type(line);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private String play(String... lines) throws Exception {
        // A new server for each call, so the plug-in reads whatever config file exists at that
        // moment.
        return play(new ConsoleServer(), lines);
    }

    /** Written before the start; the plug-in adds the other defaults. */
    private static void config(String yaml) throws IOException {
        // The folder does not exist before the first server has run.
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, yaml);
    }

    private static int count(String text, String part) {
        // Limit -1 keeps trailing empty pieces, so a match at the very end still counts: "ab ab"
        // split on "ab" gives "", " ", "" (3 pieces, 2 matches). Pattern.quote makes [ and .
        // literal.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void enableWritesEveryDefaultAndTurnsEcoOffWithoutVaultOrEconomy() throws Exception {
        new ConsoleServer();
        String yaml = Files.readString(CONFIG);
        // Counts the lines that hold a value; a line ending in ':' opens a section.
        assertEquals(39, yaml.lines().filter(line -> !line.endsWith(":")).count());
        assertTrue(yaml.contains("  TNTDamage: 2\n"));

        config("AC130:\n  enableEco: true\nMortar:\n  enableEco: true\n");
        // Without Vault the plug-in must write both enableEco flags back as false.
        new ConsoleServer("--no-vault");
        yaml = Files.readString(CONFIG);
        assertEquals(2, count(yaml, "enableEco: false"));
        assertFalse(yaml.contains("enableEco: true"));

        config("Mortar:\n  enableEco: true\n");
        // With Vault but no economy the mortar still answers, and the flag is no longer true in
        // the file.
        assertTrue(play(new ConsoleServer("--no-economy"), "join bob SimpleWar.mortar", "bob /sw mortar").contains("bob: [bob] I need fire support"));
        assertFalse(Files.readString(CONFIG).contains("enableEco: true"));
    }

    @Test
    void helpListsWhatThePlayerMayUse() throws Exception {
        // alice is op and sees every command; carol holds only help and FireArrow, so she sees 2.
        // Bare /sw and /sw with two words each give the help hint, hence the count of 2.
        String out = play("join alice op", "alice /sw help", "join carol SimpleWar.help SimpleWar.FireArrow", "carol /sw help",
                "carol /sw", "carol /sw a b", "carol /sw reload");
        assertEquals(9, out.lines().filter(line -> line.matches("alice: .* /sw \\w+: .*")).count());
        assertEquals(2, out.lines().filter(line -> line.matches("carol: .* /sw \\w+: .*")).count());
        assertTrue(out.contains(" /sw fire: Activate or deactivate the fire arrow."));
        assertEquals(2, count(out, "carol: [SimpleWar]: §6If you need help with the commands type '/sw help'."));
        assertTrue(out.contains("carol: [SimpleWar]: §cYou don't have permissions to use this command!"));
    }

    @Test
    void reloadReadsTheFileAgainAndKeepsOneSetOfListeners() throws Exception {
        ConsoleServer server = new ConsoleServer();
        // Edited after start, so only a reload can bring in the new logo.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("'[SimpleWar]:'", "'[War]:'"));
        String out = play(server, "join alice op", "alice /sw reload", "egg alice", "tick 1");
        assertTrue(out.contains("alice: [War]: §2Plugin Reloaded !"));
        // One egg gives one blast; listeners registered twice by the reload would give two.
        assertEquals(1, count(out, "TNT explodes"));
    }

    @Test
    void fastBowMultipliesTheShotAndTurnsOffAgain() throws Exception {
        // Both shots have force 0.5. With the bow on, the velocity is 100 times the normal one:
        // 106.07 against 1.06 on each moving axis.
        String out = play("join alice op", "alice /sw bow", "shoot alice 0.5", "alice /sw bow", "shoot alice 0.5");
        assertTrue(out.contains("arrow velocity 0.00 -106.07 106.07, fire ticks 0"));
        assertTrue(out.contains("alice: [SimpleWar]: Bow disabled\narrow velocity 0.00 -1.06 1.06, fire ticks 0"));
    }

    @Test
    void fireArrowBurns() throws Exception {
        assertTrue(play("join alice op", "alice /sw fire", "shoot alice 1").contains("fire ticks 50000"));
    }

    @Test
    void tntArrowBlowsUpWhereItLandsWithTheWorldBypass() throws Exception {
        String out = play("join bob SimpleWar.Bow SimpleWar.TNTArrow SimpleWar.WorldBypass.all", "world bob world3", "bob /sw tnt",
                "shoot bob 1", "tick 1");
        // Yield 2.0 is the TNTDamage default checked in the first test.
        assertTrue(out.contains("TNT explodes in world3 at 0.50 65.00 2.50, yield 2.0"));
    }

    @Test
    void tpArrowMovesThePlayerWhereItLands() throws Exception {
        assertTrue(play("join alice op", "alice /sw tp", "shoot alice 1").contains("alice teleports to world 0.50 65.00 2.50, yaw 0.0"));
    }

    @Test
    void offTurnsEveryGadgetOffEvenWithTheTpBowDisabled() throws Exception {
        config("TPBow:\n  enabled: false\n");
        String out = play("join alice op", "alice /sw bow", "alice /sw tnt", "alice /sw off", "shoot alice 1", "tick 1");
        // 2.12 is the normal shot at force 1, twice the 1.06 of force 0.5, so the fast bow is off
        // even though the TP bow is disabled in the config.
        assertTrue(out.contains("alice: [SimpleWar]: Bow and arrow gadgets disabled\narrow velocity 0.00 -2.12 2.12, fire ticks 0"));
        assertFalse(out.contains("TNT explodes"));
    }

    @Test
    void ac130StrikesFiveTimesAfterItsMessages() throws Exception {
        String out = play("join alice op", "alice /sw ac130", "tick 330");
        // The x and z of the strikes are masked out; the test checks the order, the yields and y
        // 64.00, the top of the flat stone.
        assertTrue(out.replaceAll("at -?[\\d.]+ 64\\.00 -?[\\d.]+,", "at ground,").contains("""
                alice: [alice] I need fire support at the coordinates: 0 64 2 Over
                alice: [AC130] Roger! Fire support in 5 secconds!
                alice: §65
                alice: §64
                alice: §63
                alice: §62
                alice: §61
                alice: §4Airstrike incomming
                TNT explodes in world at ground, yield 15.0
                TNT explodes in world at ground, yield 10.0
                TNT explodes in world at ground, yield 10.0
                TNT explodes in world at ground, yield 10.0
                TNT explodes in world at ground, yield 5.0
                alice: §4[AC130] End fire support
                """), out);
    }

    @Test
    void ac130IsRefusedInAnotherWorldAndWithoutMoney() throws Exception {
        config("AC130:\n  enableEco: true\n");
        String out = play("join bob SimpleWar.ac130", "world bob nether", "bob /sw ac130", "join carl SimpleWar.ac130", "money carl 60",
                "carl /sw ac130", "carl /sw ac130", "tick 330");
        assertTrue(out.contains("bob: [SimpleWar]:§4This command is not allowed in this world!"));
        // carl starts with 60 and pays 50, leaving 10, so his second request is refused.
        assertTrue(out.contains("carl pays 50.00, balance 10.00"));
        assertTrue(out.contains("carl: [SimpleWar]:§cYou don't have enough money!"));
        assertEquals(1, count(out, "Roger!"));
        // Only the paid request fires: one Roger and five blasts.
        assertEquals(5, count(out, "TNT explodes"));
    }

    @Test
    void mortarStrikesFiveTimesOnlyInItsWorlds() throws Exception {
        String out = play("join alice op", "alice /sw mortar", "join bob SimpleWar.mortar", "world bob world3", "bob /sw mortar", "tick 330");
        assertEquals(5, count(out, "TNT explodes in world at"));
        assertEquals(5, count(out, "yield 8.0"));
        // bob in world3 gets no call for fire support, so the mortar is refused there.
        assertFalse(out.contains("bob: [bob]"));
    }

    /**
     * Over a world with no ground, the search for where a strike lands has to end; the timeout
     * stops the test if it does not.
     */
    @Test
    @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void strikesOverTheVoidLandAtTheBottom() throws Exception {
        String out = play("join alice op", "world alice world_the_end", "alice /sw ac130", "alice /sw mortar", "tick 330");
        // Ten blasts, five from each strike, all at y 0.00 because nothing solid lies above that.
        assertEquals(10, out.lines().filter(line -> line.matches("TNT explodes in world_the_end at \\S+ 0\\.00 \\S+, yield .*")).count(), out);
    }

    @Test
    void eggGrenadeExplodesInItsWorldsOrWithTheBypass() throws Exception {
        // alice in the default world and cat in world3 with the bypass get a blast; bob in world3
        // without it gets none.
        String out = play("join alice", "egg alice", "join bob", "world bob world3", "egg bob", "join cat SimpleWar.WorldBypass.all",
                "world cat world3", "egg cat", "tick 1");
        assertEquals(2, count(out, "TNT explodes"));
        assertTrue(out.contains("TNT explodes in world at 0.50 65.00 2.50, yield 1.0"));
        assertEquals(1, count(out, "TNT explodes in world3"));

        config("Grenade:\n  enabled: false\n");
        assertFalse(play("join alice", "egg alice", "tick 1").contains("TNT explodes"));
    }

    @Test
    void worldChangeNamesTheFireSupport() throws Exception {
        // world2 offers both strikes, world3 only AC130 with a trailing space, and nether prints
        // nothing, hence 2 messages.
        String out = play("join alice", "world alice world2", "world alice world3", "world alice nether");
        assertTrue(out.contains("alice: Available fire support: AC130, Mortar\n"));
        assertTrue(out.contains("alice: Available fire support: AC130 \n"));
        assertEquals(2, count(out, "Available fire support"));
    }
}
