/*
 * Marker subtype: FightInvite.onAccepted pits the sender's and the recipient's whole teams against
 * each other.
 */
package net.nordavio.practice.objects.game.fight.invite;

public abstract class TeamFightInvite
	extends FightInvite {

}
