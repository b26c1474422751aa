/*
 * Drives a poller through repeated update calls: the first call opens and starts it and adds this
 * task to a shared task list. Each call polls, and a failed poll removes the task and shuts it
 * down, which ends the run loop.
 */
package unnamed;

import java.util.Vector;

final class PollingTask implements Scheduled, Runnable {

    /**
     * Set by shutdown and read by the run loop, which may run on another thread.
     */
    private volatile boolean stopped;
    private boolean started;

    public final boolean update() {
        if (!started) {
            ((Poller) null).open(null, null);
            ((Poller) null).start();
            started = true;
            // Whichever task starts first creates the shared list.
            if (TaskRegistry.getTasks(null) == null) {
                TaskRegistry.setTasks(null, new Vector());
            }
            TaskRegistry.getTasks(null).addElement(this);
        }
        boolean active;
        if (!(active = ((Poller) null).poll())) {
            TaskRegistry.getTasks(null).removeElement(this);
            shutdown();
        }
        return active;
    }

    public final void shutdown() {
        ((Scheduler) null).unregister(this);
        ((Channel) null).setRegistry((TaskRegistry) null);
        ((TaskRegistry) null).connect((Channel) null, (Channel) null);
        ((Poller) null).stop();
        // Halt the scheduler once no tasks remain registered
        if (TaskRegistry.getTasks(null).size() == 0) {
            ((Scheduler) null).halt();
        }
        stopped = true;
    }

    public final void bind(Callback callback) {
        ((Poller) null).bind(callback);
    }

    @Override
    public final void run() {
        // Checks the stop flag every 10 ms; an interrupt only prints its stack trace and the loop
        // continues.
        while (true) {
            if (stopped) {
                return;
            }
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
