// Stand-in for the Bukkit interface org.bukkit.command.CommandSender.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean hasPermission(String node);
}
