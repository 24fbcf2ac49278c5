// Stand-in for the Bukkit class org.bukkit.configuration.file.FileConfiguration: YAML values found by a
// dotted path, falling back on defaults; snakeyaml reads and writes them.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    /**
     * Bukkit's FileConfiguration is abstract and starts out empty, usually as a YamlConfiguration;
     * this stub takes its values and defaults maps ready-made.
     */
    public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
        this.values = values;
        this.defaults = defaults;
    }

    /** Reads and closes a YAML stream; no stream or an empty one gives no values. */
    public static Map<String, Object> read(InputStream in) throws IOException {
        if (in == null) return new LinkedHashMap<>();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, Object> map = new Yaml().load(reader);
            return map == null ? new LinkedHashMap<>() : map;
        }
    }

    public FileConfigurationOptions options() {
        return options;
    }

    public String getString(String path) {
        Object value = find(values, path);
        if (value == null) value = find(defaults, path);
        return value == null ? null : value.toString();
    }

    private static Object find(Object section, String path) {
        // Always splits on '.', whereas Bukkit lets options() change the path separator; this
        // stub's options have no such setting.
        for (String key : path.split("\\.")) {
            if (!(section instanceof Map)) return null;
            section = ((Map<?, ?>) section).get(key);
        }
        return section;
    }

    /** Writes the header as '# ' lines, then the values, with the defaults beneath them under copyDefaults. */
    public void save(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        if (options.header != null) {
            for (String line : options.header.split("\n")) text.append("# ").append(line).append('\n');
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        text.append(new Yaml(dumper).dump(options.copyDefaults ? merge(defaults, values) : values));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> values) {
        Map<String, Object> all = new LinkedHashMap<>(defaults);
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object fallback = all.get(entry.getKey());
            boolean sections = fallback instanceof Map && entry.getValue() instanceof Map;
            all.put(entry.getKey(), sections ? merge((Map<String, Object>) fallback, (Map<String, Object>) entry.getValue()) : entry.getValue());
        }
        return all;
    }
}
