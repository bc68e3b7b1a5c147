/*
 * Base for command executors that also report an alias and can print their own usage help.
 */
package net.nordavio.practice.objects.commands;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public abstract class DuelCommand
  implements CommandExecutor
{
  public abstract String getAlias();
  
  public abstract void sendHelp(CommandSender sender);
}
