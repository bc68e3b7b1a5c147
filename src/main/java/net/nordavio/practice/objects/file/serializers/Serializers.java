package net.nordavio.practice.objects.file.serializers;

/**
 * Holds the shared DuelLocationSerializer instance used when loading arenas.
 */
public class Serializers
{
	
	public static final transient DuelLocationSerializer DUEL_LOCATION = new DuelLocationSerializer();
	
}
