/*
 * Base of every invite: a sender, a recipient, and an accept action that receives an arena name.
 */
package net.nordavio.practice.objects.game.fight.invite;

import java.util.UUID;

public abstract class BasicInvite {

	public abstract UUID getSender();
	
	public abstract UUID getRecipient();
	
	public abstract void onAccepted(String arena);
	
}
