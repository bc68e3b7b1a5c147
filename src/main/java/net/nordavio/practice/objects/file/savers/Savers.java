/*
 * Holds single shared instances of the kit, arena and category savers, none of which keeps
 * per-call state.
 */
package net.nordavio.practice.objects.file.savers;

public class Savers
{
	
	public static final transient DuelKitSaver DUEL_KIT = new DuelKitSaver();
	public static final transient ArenaSaver ARENA = new ArenaSaver();
	public static final transient CategorySaver CATEGORY = new CategorySaver();
	
}
