// Stand-in for the Bukkit 1.7.10 API: whoever can run a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    String getName();
    boolean isOp();
    boolean hasPermission(String node);
}
