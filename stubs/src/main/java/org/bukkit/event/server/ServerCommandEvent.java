// Stand-in for the Bukkit API.
package org.bukkit.event.server;

import org.bukkit.command.CommandSender;

/**
 * Neither cancellable nor editable here, unlike Bukkit.
 */
public class ServerCommandEvent {

    private final CommandSender sender;
    private final String command;

    public ServerCommandEvent(CommandSender sender, String command) {
        this.sender = sender;
        this.command = command;
    }

    public CommandSender getSender() {
        return sender;
    }

    public String getCommand() {
        return command;
    }
}
