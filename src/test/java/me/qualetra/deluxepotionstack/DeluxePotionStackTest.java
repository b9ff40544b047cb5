/*
 * Drives the plug-in end to end through StandInServer. Each test starts a fresh server in a
 * temporary folder and types console lines, chat lines and harness lines such as perm, money,
 * inventory and click. Everything printed to standard output is then compared with an expected
 * transcript; start must run first in each test.
 */
package me.qualetra.deluxepotionstack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class DeluxePotionStackTest {

    /**
     * Ends with a space so a test appends the amount, as in GIVE + 20.
     */
    private static final String GIVE = "dps give Steve HEALING:8197 ";
    private static final String PERM = "perm Steve deluxepotionstack.command.stack";
    private static final String STACKED = "[Steve] Your potions were stacked with the rank PLAYER for 100$.\n";
    /**
     * Two gives of 20 make 40 potions of one kind; stacked at 16 they fill slots 0, 1 and 2 with
     * 16, 16 and 8.
     */
    private static final String FORTY = "0 POTION:8197 x16\n1 POTION:8197 x16\n2 POTION:8197 x8\n";

    @TempDir
    File folder;
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    private String start(boolean vault) throws Exception {
        // Redirected before the server exists so the load message from onEnable is captured and
        // returned.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new StandInServer(folder, vault);
        return type();
    }

    private String type(String... lines) throws Exception {
        for (String line : lines) {
            server.type(line);
        }
        // Drops § with its code character and carriage returns, so expectations are plain text
        // with \n endings; reset keeps each call to its own output.
        String printed = out.toString("UTF-8").replaceAll("§.|\r", "");
        out.reset();
        return printed;
    }

    private double balance() {
        return server.economy.getBalance(Bukkit.getPlayer("Steve"));
    }

    @AfterEach
    void restore() {
        System.setOut(console);
    }

    @Test
    void startsWithConfigAndStops() throws Exception {
        assertEquals("DeluxePotionStack | Successfully loaded.\n", start(true));
        server.stop();
        assertNull(DeluxePotionStack.getPlugin());
    }

    @Test
    void stackGathersPotionsAndCharges() throws Exception {
        start(true);
        assertEquals(STACKED + FORTY, type(PERM, "money Steve 500", GIVE + 20, GIVE + 20, "Steve: /stack", "inventory Steve"));
        assertEquals(400, balance());
    }

    @Test
    void stackRefusals() throws Exception {
        start(true);
        // Console use is refused, Steve lacks the permission, any argument gives usage even with a
        // capital label, then no potions, then 99 is below the 100$ fee, so both gives stay split
        // 16 and 4.
        assertEquals("Only players can use this command.\n[Steve] You do not have permission to do this.\n"
                + "[Steve] Usage: /Stack\n[Steve] You have no potions to stack.\n[Steve] You need 100$ to stack your potions.\n"
                + "0 POTION:8197 x16\n1 POTION:8197 x4\n2 POTION:8197 x16\n3 POTION:8197 x4\n",
                type("stack", "Steve: /stack", PERM, "Steve: /Stack all", "Steve: /stack", "money Steve 99", GIVE + 20, GIVE + 20, "Steve: /stack", "inventory Steve"));
        assertEquals(99, balance());
    }

    @Test
    void stackWithoutVaultIsFree() throws Exception {
        start(false);
        assertEquals(STACKED, type(PERM, GIVE + 1, "Steve: /stack"));
    }

    @Test
    void giveStacksByFirstPermittedRank() throws Exception {
        start(true);
        // 80 potions land as 64 and 16, so a stack size of 64 applies when both rank permissions
        // are held.
        assertEquals("0 POTION:8197 x64\n1 POTION:8197 x16\n", type("perm Steve deluxepotionstack.rank.player", "perm Steve deluxepotionstack.rank.vip", GIVE + 80, "inventory Steve"));
    }

    @Test
    void dpsRefusals() throws Exception {
        start(true);
        // The first full give fails because no line has named Steve yet; inventory Steve creates
        // him and prints nothing while he holds nothing.
        assertEquals("Usage: /dps <give;reload>\nUsage: /dps <give;reload>\nUsage: /dps give <player> <potion> <amount>\n"
                + "The player doesnt online.\nThe potion no exist in the config.\nmany is not number.\n",
                type("dps", "dps list", "dps give Steve HEALING:8197", GIVE + 1, "inventory Steve", "dps give Steve WATER:0 1", GIVE + "many", "inventory Steve"));
    }

    @Test
    void infoForPlayers() throws Exception {
        start(true);
        assertEquals("[Alex] This server is using DeluxePotionStack in version 1.0.\n  Download on: SpigotMC.\n", type("Alex: /dps"));
    }

    @Test
    void reloadReadsEditedConfig() throws Exception {
        start(true);
        Path config = new File(folder, "plugins/DeluxePotionStack/config.yml").toPath();
        // With MAX-STACK lowered from 16 to 5 and reloaded, a give of 7 splits into 5 and 2.
        Files.write(config, new String(Files.readAllBytes(config), "UTF-8").replace("MAX-STACK: 16", "MAX-STACK: 5").getBytes("UTF-8"));
        assertEquals("DeluxePotionStack files has been updated.\n0 POTION:8197 x5\n1 POTION:8197 x2\n", type("inventory Steve", "dps reload", GIVE + 7, "inventory Steve"));
    }

    @Test
    void clickCancelledOnlyPotionOntoPotion() throws Exception {
        start(true);
        // Slots 0 and 1 hold 16 and 4; potion onto potion is cancelled, 0 onto empty 5 swaps, and
        // empty 2 onto 1 moves the 4 into slot 2.
        assertEquals("cancelled\n2 POTION:8197 x4\n5 POTION:8197 x16\n", type("inventory Steve", GIVE + 20, "click Steve 0 1", "click Steve 0 5", "click Steve 2 1", "inventory Steve"));
    }

    @Test
    void giveCommandsAnswerAndStack() throws Exception {
        start(true);
        // Only the console give and Alex's permitted amount-5 give get the reply, each still
        // followed by Unknown command; the unchanged 500 shows no charge.
        assertEquals("420 bro\nUnknown command.\n[Alex] Unknown command.\n[Alex] Unknown command.\n[Alex] 420 bro\n[Alex] Unknown command.\n" + FORTY,
                type("give Steve potion 3", "money Steve 500", GIVE + 20, GIVE + 20, "Alex: /give Steve potion 5", "perm Alex minecraft.command.give", "Alex: /give Steve potion 1", "Alex: /give Steve potion 5", "inventory Steve"));
        assertEquals(500, balance());
    }
}
