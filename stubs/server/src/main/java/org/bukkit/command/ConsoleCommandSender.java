// Stand-in for the Bukkit 1.7.10 API: the server console as a command sender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
