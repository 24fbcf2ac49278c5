// Stand-in for the Bukkit interface org.bukkit.plugin.PluginManager; the plug-in calls none of its members.
package org.bukkit.plugin;

public interface PluginManager {
}
