// Stand-in for the Bukkit API.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * Only some of Bukkit's Player members.
 */
public interface Player extends CommandSender, OfflinePlayer {

    PlayerInventory getInventory();

    void sendMessage(BaseComponent component);
}
