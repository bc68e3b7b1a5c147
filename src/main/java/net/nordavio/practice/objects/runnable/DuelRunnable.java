package net.nordavio.practice.objects.runnable;

/**
 * Runnable driven repeatedly at the interval returned by getDelay.
 */
public interface DuelRunnable extends Runnable {

    /**
     * Delay between core cycles:
     *
     * @return ticks between cycles.
     */
    int getDelay();

}
