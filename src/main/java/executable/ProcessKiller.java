/*
 * Watchdog thread that waits until a timeout in whole seconds has passed since run began, then
 * forcibly destroys the process if it is still alive. Other threads end the wait without a kill by
 * clearing the shared running flag through setRunning and interrupting the thread. A null timeout
 * makes run return at once.
 */
package executable;

public class ProcessKiller extends Thread {

    Process process;
    Integer timeout;
    boolean running = false;

    ProcessKiller(Process proc, Integer timeout) {
        this.process = proc;
        this.timeout = timeout;
        this.running = timeout != null;
    }

    public void run() {
        if (this.timeout == null) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        long start = now;
        while (this.running && now - start < this.timeout) {
            try {
                // Remaining seconds plus half a second, e.g. timeout 10 after 3 seconds gives 7500
                // ms, so seconds truncation can't end the wait early.
                long sleepingTime = start + this.timeout - now;
                sleepingTime *= 1000;
                sleepingTime += 500;
                sleep(sleepingTime);
            } catch (InterruptedException e) {
                if (!this.running) {
                    // The killer was stopped before the timeout expired
                    return;
                }
            }
            now = System.currentTimeMillis()/1000;
        }
        if (!this.running) {
            return;
        }
        // Cleared so isRunning reports false once the timeout has fired.
        this.running = false;
        if (this.process.isAlive()) {
            System.err.println(getClass().getCanonicalName() + " Process is still alive after " + this.timeout + " seconds. Destroying it.");
            process.destroyForcibly();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
