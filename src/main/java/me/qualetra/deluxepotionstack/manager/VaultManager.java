/*
 * Looks up Vault's economy service once, at construction, and keeps it for getEconomy; it stays
 * null when no plugin named Vault is loaded or no Economy provider is registered.
 */
package me.qualetra.deluxepotionstack.manager;

import me.qualetra.deluxepotionstack.DeluxePotionStack;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultManager {

    private Economy economy;

    public VaultManager() {
        if(DeluxePotionStack.getPlugin().getServer().getPluginManager().getPlugin("Vault") != null) {
            RegisteredServiceProvider<Economy> provider = DeluxePotionStack.getPlugin().getServer().getServicesManager().getRegistration(Economy.class);
            if(provider != null) {
                economy = provider.getProvider();
            }
        }
    }

    public Economy getEconomy() {
        return economy;
    }

}
