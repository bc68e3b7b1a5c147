/*
 * Base for the plugin's custom Bukkit events. None of the subclasses shown declares its own
 * handler list, so all of them share this one. call() fires the event through the plugin manager,
 * which runs listeners synchronously, and only then sets the called flag, so isCalled becomes true
 * once every listener has returned.
 */
package net.nordavio.practice.objects.event;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CallableEvent extends Event
{
	private static final HandlerList handlers = new HandlerList();
	private transient boolean isCalled = false;

	public void call()
	{
		Bukkit.getPluginManager().callEvent(this);

		setCalled(true);
	}

	public static HandlerList getHandlerList()
	{
		return handlers;
	}

	public HandlerList getHandlers()
	{
		return handlers;
	}

	public boolean isCalled()
	{
		return isCalled;
	}

	public void setCalled(boolean isCalled)
	{
		this.isCalled = isCalled;
	}
}
