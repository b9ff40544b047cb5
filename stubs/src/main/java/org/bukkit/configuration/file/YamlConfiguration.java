// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private Map<?, ?> root = new LinkedHashMap<>();

    public void load(File file) throws IOException {
        Map<?, ?> map = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        root = map == null ? new LinkedHashMap<>() : map;
    }

    public void save(File file) throws IOException {
        Files.write(file.toPath(), new Yaml().dump(root).getBytes(StandardCharsets.UTF_8));
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        Object value = get(path);
        // Every element goes through String.valueOf; Bukkit keeps only strings and primitive
        // wrappers.
        return value instanceof List ? ((List<?>) value).stream().map(String::valueOf).collect(Collectors.toList()) : new ArrayList<>();
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        // getKeys ignores deep and gives only direct keys; Bukkit's getKeys(true) also lists
        // nested paths.
        return value instanceof Map ? deep -> ((Map<String, ?>) value).keySet() : null;
    }
}
