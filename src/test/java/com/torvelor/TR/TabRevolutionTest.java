/*
 * Runs the plug-in through the stub host: each test enables it with a new Server.Host on a fresh
 * temporary plugins folder, sends command lines as the all-permission console or as players
 * holding chosen nodes, and then checks the messages each sender kept and the players' tab list
 * names. The config helpers use TabRevolution/config.yml, which is where the host puts the data of
 * a plug-in named TabRevolution in plugin.yml.
 */
package com.torvelor.TR;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.Server.Sender;
import org.bukkit.Server.StandInPlayer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class TabRevolutionTest {
    /**
     * Gives each test its own empty folder, so every first host() call in a test starts with no
     * config.yml on disk.
     */
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private final Sender console = new Sender("console");

    private Server.Host host() throws Exception {
        return new Server.Host(plugins.getRoot());
    }

    private File config() {
        return new File(plugins.getRoot(), "TabRevolution/config.yml");
    }

    private String configText() throws Exception {
        return new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8);
    }

    private void writeConfig(String text) throws Exception {
        Files.write(config().toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void enableWritesConfigOnceAndDisableLogs() throws Exception {
        // The handler goes on the global TabRevolution logger before the host exists, because
        // enabling already logs; init fetches that same logger by the plug-in's name.
        final List<String> logged = new ArrayList<>();
        Logger logger = Logger.getLogger("TabRevolution");
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
            public void flush() {}
            public void close() {}
        });
        Server.Host host = host();
        assertEquals("#  Read more information in the spigot page plugin", configText().split("\n")[0]);
        // Compares parsed YAML rather than text, so the written file must hold the same data as
        // the bundled config.yml, whatever its layout.
        assertEquals((Object) new Yaml().load(getClass().getResourceAsStream("/config.yml")), new Yaml().load(configText()));
        host.disable();
        assertEquals(asList("Plugin Habilitado!", "Cargando config.yml...", "Plugin Deshabilitado!"), logged);
        // An existing config must survive a second enable untouched, so this minimal file is
        // expected back byte for byte.
        writeConfig("Types: {}\n");
        host();
        assertEquals("Types: {}\n", configText());
    }

    @Test
    public void helpNeedsUseAndAPlayer() throws Exception {
        Server.Host host = host();
        StandInPlayer steve = new StandInPlayer("Steve", "tabr.use"), alex = new StandInPlayer("Alex");
        // The host strips a leading slash and matches labels ignoring case, so all three lines
        // reach the plug-in's tabrr command.
        host.dispatchCommand(steve, "/tabrr");
        // The console Sender holds every permission, yet the expected answer refuses it for not
        // being a player.
        host.dispatchCommand(console, "tabrr");
        host.dispatchCommand(alex, "TABRR");
        assertEquals(asList("§dType the command: /tabr <args>", "§dType the command: /tabrr reload"), steve.messages);
        assertEquals(asList("§dUse the command with players"), console.messages);
        assertEquals(asList("§cYou don't have permissions."), alex.messages);
    }

    @Test
    public void reloadRereadsConfig() throws Exception {
        Server.Host host = host();
        StandInPlayer steve = new StandInPlayer("Steve", "tabr.type1"), alex = new StandInPlayer("Alex");
        // Changing the file does not affect the running plug-in until a reload: the first type1
        // still gives the green name, and only after the console's reload is &4 turned into §4 and
        // <player> replaced by the name.
        writeConfig("Types:\n  type1:\n    intab: '&4<player>!'\n");
        host.dispatchCommand(steve, "/tabr type1");
        assertEquals("§aSteve", steve.getPlayerListName());
        host.dispatchCommand(console, "/tabrr reload");
        host.dispatchCommand(steve, "/tabr type1");
        assertEquals("§4Steve!", steve.getPlayerListName());
        host.dispatchCommand(alex, "/tabrr reload");
        // An unknown argument and an extra word after reload are both expected to give the same
        // invalid-arguments message.
        host.dispatchCommand(console, "/tabrr foo");
        host.dispatchCommand(console, "/tabrr reload now");
        assertEquals(asList("§dConfiguration reloaded", "§cInvalid arguments", "§cInvalid arguments"), console.messages);
        assertEquals(asList("§cYou don't have permissions"), alex.messages);
    }

    @Test
    public void bareTabrGivesTheHintAndMoreArgsAreRefused() throws Exception {
        Server.Host host = host();
        StandInPlayer steve = new StandInPlayer("Steve", "tabr.aqua");
        host.dispatchCommand(steve, "/tabr");
        host.dispatchCommand(steve, "/tabr aqua extra");
        assertEquals(asList("§dHey!, type the command: /tabr <args>", "§cInvalid args"), steve.messages);
        assertEquals("Steve", steve.getPlayerListName());
    }

    @Test
    public void colourNeedsItsNodeOrTheStar() throws Exception {
        Server.Host host = host();
        StandInPlayer steve = new StandInPlayer("Steve", "tabr.aqua"), alex = new StandInPlayer("Alex", "tabr.*");
        host.dispatchCommand(steve, "/tabr aqua");
        host.dispatchCommand(steve, "/tabr red");
        // With only tabr.aqua, red and pink are expected to produce no message at all, as the
        // single entry asserted below shows.
        host.dispatchCommand(steve, "/tabr pink");
        assertEquals("§bSteve", steve.getPlayerListName());
        assertEquals(asList("§bYOUR COLOR NAME IN TAB IS AQUA!"), steve.messages);
        host.dispatchCommand(alex, "/tabr darkpurple");
        assertEquals("§5Alex", alex.getPlayerListName());
        host.dispatchCommand(alex, "/tabr normal");
        assertEquals("§fAlex", alex.getPlayerListName());
        host.dispatchCommand(console, "/tabr aqua");
        assertEquals(asList("§dUse the command with players"), console.messages);
    }

    @Test
    public void typesNeedTheirNodeOrTypes() throws Exception {
        Server.Host host = host();
        StandInPlayer steve = new StandInPlayer("Steve", "tabr.type2"), alex = new StandInPlayer("Alex", "tabr.types"),
                star = new StandInPlayer("Star", "tabr.*");
        // Holding tabr.type2 does not grant type1, so the name stays plain.
        host.dispatchCommand(steve, "/tabr type1");
        assertEquals("Steve", steve.getPlayerListName());
        host.dispatchCommand(steve, "/tabr type2");
        assertEquals("§c§lSteve", steve.getPlayerListName());
        assertEquals(asList("§cYour name in the tab list is now §c§lSteve"), steve.messages);
        // tabr.types alone is enough for type5, whose format comes from the config copied at
        // enable, since this test writes none.
        host.dispatchCommand(alex, "/tabr type5");
        assertEquals("§d§nAlex§r§7*", alex.getPlayerListName());
        // Even tabr.* is expected to leave the name unchanged for type3.
        host.dispatchCommand(star, "/tabr type3");
        assertEquals("Star", star.getPlayerListName());
    }
}
