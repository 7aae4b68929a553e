/*
 * Drives the plugin end to end through the Console stub. Before each test the config file is
 * deleted, System.out is captured, and a new Console loads and enables the plugin, then logs in
 * Admin as an operator and Bob as a plain player. run feeds console lines and returns only what
 * those lines printed, while edit and file rewrite and read the YAML on disk. Each test then
 * checks the printed replies, the file contents, or both.
 */
package eu.RenraNex.IPJoin;

import org.bukkit.Console;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.*;

public class IPJoinTest
{
    /**
     * Relative to the working directory; it matches the plugins/<name> data folder that the
     * JavaPlugin stub gives when the plugin name is IPJoin.
     */
    private final Path file = Path.of("plugins/IPJoin/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Console console;

    @Before
    public void start() throws Exception
    {
        Files.deleteIfExists(file);
        // Player messages and console replies both go through System.out, so this one buffer
        // catches every reply.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        console = new Console();
        run("join Admin 127.0.0.5 op", "join Bob 127.0.0.7");
    }

    private String run(String... lines) throws Exception
    {
        // Clearing first keeps the login lines from start out of the returned text.
        out.reset();
        for(String line : lines)
        {
            console.run(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private void edit(String from, String to) throws Exception
    {
        // Replaces every occurrence; if from is absent the file is rewritten unchanged and nothing
        // fails.
        Files.writeString(file, file().replace(from, to));
    }

    private String file() throws Exception
    {
        return Files.readString(file);
    }

    @Test
    public void enableWritesDefaultsAndKeepsEdits() throws Exception
    {
        edit("&aConfig reloaded!", "&eKept");
        // Enabling again over the edited file shows that existing values survive instead of being
        // reset to defaults.
        console = new Console();
        String text = file();
        assertTrue(text.startsWith("permission:\n  admin-cmd: ipjoin.admin\nmessage:\n  join: '&cYou can''t join as admin person!'\n  reload: '&eKept'\n"));
        for(String key : "permission not-online is-in-database is-not-in-database player-add player-remove example ip lastjoin".split(" "))
        {
            assertTrue(key, text.contains("  " + key + ":"));
        }
    }

    @Test
    public void help() throws Exception
    {
        assertTrue(run("Admin /ipjoin").contains("Admin:  §7- §b/ipjoin add <player name>"));
    }

    @Test
    public void reload() throws Exception
    {
        edit("&aConfig reloaded!", "&eEdited");
        assertEquals("Admin: §eEdited\n", run("Admin /ipjoin reload"));
    }

    @Test
    public void add() throws Exception
    {
        assertEquals("Admin: §cPlayer added to IPJoin database\n", run("Admin /ipjoin add Bob"));
        // The lastjoin value is left open because it changes from run to run.
        assertTrue(file().contains("  Bob:\n    ip: 127.0.0.7\n    lastjoin: "));
    }

    @Test
    public void remove() throws Exception
    {
        run("Admin /ipjoin add Bob");
        assertEquals("Admin: §cPlayer removed from IPJoin database\n", run("Admin /ipjoin remove Bob"));
        assertFalse(file().contains("Bob"));
    }

    @Test
    public void loginGuard() throws Exception
    {
        // The lowercase name still finds Bob because the stub's player map ignores case; the quit
        // makes the next join a fresh login.
        run("Admin /ipjoin add bob", "quit Bob");
        edit("lastjoin: ", "lastjoin: 1");
        String before = file();
        assertTrue(run("join Bob 127.0.0.8").endsWith("Bob login: KICK_OTHER §cYou can't join as admin person!\n"));
        // A refused join from another address must leave the file untouched.
        assertEquals(before, file());
        assertTrue(run("join Bob 127.0.0.7").endsWith("Bob login: ALLOWED\n"));
        assertNotEquals(before, file());
        assertEquals("Carl login: ALLOWED\n", run("join Carl 127.0.0.9"));
    }

    @Test
    public void permissionAndConsole() throws Exception
    {
        assertEquals("Bob: §cYou dont have permission's to do that\n", run("Bob /ipjoin"));
        // The console sender prints without a name prefix.
        assertEquals("[IPJoin] command is only for players, in game.\n", run("console /ipjoin add Bob"));
    }

    @Test
    public void addAndRemoveRefusals() throws Exception
    {
        assertEquals("Admin: §cPlayer is not online\n", run("Admin /ipjoin add Nobody"));
        run("Admin /ipjoin add Bob");
        assertEquals("Admin: §cPlayer is in IPJoin database\n", run("Admin /ipjoin add Bob"));
        assertEquals("Admin: §cPlayer isn't in IPJoin database\n", run("Admin /ipjoin remove Nobody"));
        assertEquals("Admin: §cPlayer is not online\n", run("Admin /ipjoin remove"));
    }
}
