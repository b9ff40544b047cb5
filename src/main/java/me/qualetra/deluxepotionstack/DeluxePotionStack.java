/*
 * Bootstraps the plugin. On enable it publishes itself through a static accessor, builds the
 * configuration, the potion-stacking manager and the Vault helper, binds the two command executors
 * and registers the event listener. Other classes reach these shared objects only through
 * getPlugin() and its getters, so they can be used only between enable and disable.
 */
package me.qualetra.deluxepotionstack;

import me.qualetra.deluxepotionstack.command.DeluxePotionStackCommand;
import me.qualetra.deluxepotionstack.command.StackCommand;
import me.qualetra.deluxepotionstack.listener.DeluxePotionStackListener;
import me.qualetra.deluxepotionstack.manager.ConfigurationFile;
import me.qualetra.deluxepotionstack.manager.DeluxePotionStackManager;
import me.qualetra.deluxepotionstack.manager.VaultManager;

import org.bukkit.plugin.java.JavaPlugin;

public class DeluxePotionStack extends JavaPlugin {

    private static DeluxePotionStack plugin;
    private ConfigurationFile configurationFile;
    private DeluxePotionStackManager potionstackManager;
    private VaultManager vaultManager;

    @Override
    public void onEnable() {
        // This is set before the constructors below because ConfigurationFile reads the data
        // folder through getPlugin() while it is being built.
        plugin = this;
        configurationFile = new ConfigurationFile();
        potionstackManager = new DeluxePotionStackManager();
        vaultManager = new VaultManager();

        getCommand("stack").setExecutor(new StackCommand());
        getCommand("deluxepotionstack").setExecutor(new DeluxePotionStackCommand());

        getServer().getPluginManager().registerEvents(new DeluxePotionStackListener(), this);
        getServer().getConsoleSender().sendMessage("§3DeluxePotionStack §f| Successfully loaded.");
    }

    @Override
    public void onDisable() {
        // Cleared so that getPlugin() returns null after disable.
        plugin = null;
    }

    public static DeluxePotionStack getPlugin() {
        return plugin;
    }

    public ConfigurationFile getConfiguration() {
        return configurationFile;
    }

    public DeluxePotionStackManager getManager() {
        return potionstackManager;
    }

    public VaultManager getVault() {
        return vaultManager;
    }

}
