/*
 * Base player state; each predicate tests the runtime subclass, so callers can ask about a state
 * without casting, and a plain UserState or NullState returns false for all five.
 */
package net.nordavio.practice.objects.entity.player.state;

public class UserState
{

	public boolean inKitRoom()
	{
		return this instanceof StateKitRoom;
	}

	public boolean inLobby()
	{
		return this instanceof StateLobby;
	}

	public boolean inFight()
	{
		return this instanceof StateFighting;
	}

	public boolean inFfa()
	{
		return this instanceof StateFfa;
	}

	public boolean isSpectating()
	{
		return this instanceof StateSpectating;
	}
}
