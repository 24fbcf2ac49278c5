// Stand-in for the Bukkit interface org.bukkit.Server. Its nested classes stand in for the host program:
// Host loads the plug-in that plugin.yml names and passes it typed commands, Sender and StandInPlayer are
// the console and the players who type them, and main starts it all on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public interface Server {
    PluginManager getPluginManager();

    boolean dispatchCommand(CommandSender sender, String commandLine);

    /** Reads plugin.yml from the class path, creates the class its main names and enables it. */
    class Host implements Server {
        private final PluginManager pluginManager = new PluginManager() {
        };
        private final Map<String, Object> commands;
        private final JavaPlugin plugin;

        @SuppressWarnings("unchecked")
        public Host(File pluginsFolder) throws ReflectiveOperationException, IOException {
            Map<String, Object> description = FileConfiguration.read(Host.class.getClassLoader().getResourceAsStream("plugin.yml"));
            String name = (String) description.get("name");
            commands = (Map<String, Object>) description.get("commands");
            plugin = Class.forName((String) description.get("main")).asSubclass(JavaPlugin.class).newInstance();
            plugin.init(this, new File(pluginsFolder, name), name);
            plugin.onEnable();
        }

        public void disable() {
            plugin.onDisable();
        }

        @Override
        public PluginManager getPluginManager() {
            return pluginManager;
        }

        /**
         * The first word, with or without '/', is the label; the other words are the args. When the plug-in
         * answers false, the sender gets the usage, which is / and the name when plugin.yml sets none.
         */
        @Override
        public boolean dispatchCommand(CommandSender sender, String commandLine) {
            String[] words = commandLine.trim().split(" +");
            String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
            for (String name : commands.keySet()) {
                if (name.equalsIgnoreCase(label)) {
                    if (!plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 1, words.length)))
                        sender.sendMessage("/" + name);
                    return true;
                }
            }
            sender.sendMessage("Unknown command: " + label);
            return false;
        }
    }

    /** A sender that holds every permission, as the console does; it keeps the messages it gets. */
    class Sender implements CommandSender {
        /** Where main prints what senders get; null keeps it quiet. */
        static PrintStream echo;
        private final String name;
        public final List<String> messages = new ArrayList<>();

        public Sender(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            if (echo != null) echo.println("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String node) {
            return true;
        }
    }

    /** A player who holds exactly the permission nodes it is given. */
    class StandInPlayer extends Sender implements Player {
        private final Set<String> nodes;
        private String listName;

        public StandInPlayer(String name, String... nodes) {
            super(name);
            this.nodes = new HashSet<>(Arrays.asList(nodes));
            this.listName = name;
        }

        @Override
        public boolean hasPermission(String node) {
            return nodes.contains(node);
        }

        @Override
        public void setPlayerListName(String name) {
            listName = name;
            if (echo != null) echo.println(getName() + "'s tab list name: " + name);
        }

        public String getPlayerListName() {
            return listName;
        }
    }

    /**
     * Loads the plug-in from plugins/, then reads lines of "sender command line" until the input ends. Each
     * argument names a player and its nodes, as Name=node,node; "console" is the console.
     */
    static void main(String[] args) throws Exception {
        Host host = new Host(new File("plugins"));
        Map<String, Sender> senders = new HashMap<>();
        senders.put("console", new Sender("console"));
        for (String arg : args) {
            String[] parts = arg.split("=", 2);
            senders.put(parts[0], new StandInPlayer(parts[0], parts.length > 1 ? parts[1].split(",") : new String[0]));
        }
        Sender.echo = System.out;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            String[] parts = line.trim().split(" +", 2);
            Sender sender = senders.get(parts[0]);
            if (sender == null) System.out.println("Unknown sender: " + parts[0]);
            else host.dispatchCommand(sender, parts.length > 1 ? parts[1] : "");
        }
        host.disable();
    }
}
