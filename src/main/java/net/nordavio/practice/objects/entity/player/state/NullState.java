package net.nordavio.practice.objects.entity.player.state;

/**
 * Matches none of the instanceof checks in UserState, so every inX method on it returns false.
 */
public class NullState extends UserState
{

	//klasa null
	//bez żadnych metod
}
