/*
 * Drives the periodic duel work. Each call to run advances every TaskAction by one step, and
 * FIGHT_CHECK fires on every twentieth step to update the queues and tick each active fight.
 * getDelay reports 1 as the spacing between runs.
 */
package net.nordavio.practice.objects.runnable;

import java.util.ArrayList;
import java.util.List;

import net.nordavio.practice.objects.game.fight.DuelFight;
import net.nordavio.practice.objects.game.fight.FightManager;
import net.nordavio.practice.objects.game.queue.QueueManager;

public class CoreDuelRunnable implements DuelRunnable {

    protected static final transient TaskAction FIGHT_CHECK = new TaskAction(20, () -> {
        QueueManager.update();

        for (DuelFight entry : FightManager.getEntries()) {
            // Each fight ticks inside its own try, so a fight that throws only prints its trace
            // and the remaining fights still tick in this cycle.
            try {
                entry.tick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    protected static transient List<TaskAction> ACTIONS = new ArrayList<TaskAction>() {{
        add(FIGHT_CHECK);
    }};

    @Override
    public void run() {
        ACTIONS.forEach(TaskAction::onCycle);
    }

    @Override
    public int getDelay() {
        return 1;
    }

    public static class TaskAction {
        protected final transient int SCALE = 1;

        protected transient double delay;
        protected transient Runnable action;
        protected transient double increment = 0D;
        protected transient double buffer = 0D;

        public TaskAction(double delay, Runnable action) {
            this.delay = delay;
            this.action = action;

            increment = SCALE;
            this.delay = delay / SCALE;
        }

        /*
         * Called every cycle; runs the action once the delay has been reached.
         */
        public void onCycle() {
            // With delay 20 and increment 1, buffer reaches 20 on the twentieth call. The action
            // then runs and buffer resets to 0, so it runs on calls 20, 40, 60 and so on.
            this.buffer += increment;

            if (this.buffer >= delay) {
                this.buffer = 0D;

                this.action.run();
            }
        }
    }

}
