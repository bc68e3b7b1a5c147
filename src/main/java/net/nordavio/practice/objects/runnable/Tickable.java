package net.nordavio.practice.objects.runnable;

/**
 * Used for objects that require a ticking clock.
 *
 */
public interface Tickable {
    /**
     * Function to be ran every tick.
     */
    void tick();
}
