/*
 * Keeps the plugin's config.yml as a live YAML configuration. The object itself holds the values.
 * The constructor copies the bundled default file when none exists and then loads it, and
 * reloadConfig and saveConfig re-read or write that same file.
 */
package me.qualetra.deluxepotionstack.manager;

import java.io.File;

import me.qualetra.deluxepotionstack.DeluxePotionStack;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigurationFile extends YamlConfiguration {

    private File config;

    public ConfigurationFile getConfig() {
        return this;
    }

    public ConfigurationFile() {
        config = new File(DeluxePotionStack.getPlugin().getDataFolder(), "config.yml");
        if(!config.exists()) {
            DeluxePotionStack.getPlugin().saveResource("config.yml", false);
        }
        reloadConfig();
    }

    public boolean reloadConfig() {
        try {
            // Any exception, not only an I/O or YAML error, is printed and reported as false.
            super.load(config);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void saveConfig() {
        try {
            super.save(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
