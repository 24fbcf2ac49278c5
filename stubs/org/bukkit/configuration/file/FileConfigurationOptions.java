// Stand-in for the Bukkit class org.bukkit.configuration.file.FileConfigurationOptions: the settings that
// FileConfiguration.save follows.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    String header;
    boolean copyDefaults;

    public FileConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    public FileConfigurationOptions copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }
}
