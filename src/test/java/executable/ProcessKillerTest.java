/*
 * Tests ProcessKiller against a child running the system sleep command for 30 seconds. A timeout
 * should destroy it, while calling the killer off, a null timeout or a bare interrupt should leave
 * it alive past the deadline. newKiller stores each child in the shared field so the @After hook
 * can always force-kill it.
 */
package executable;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

public class ProcessKillerTest {

    Process process;

    ProcessKiller newKiller(Integer timeout) throws Exception {
        process = new ProcessBuilder("sleep", "30").start();
        return new ProcessKiller(process, timeout);
    }

    @After
    public void destroyProcess() {
        process.destroyForcibly();
    }

    @Test
    public void destroysProcessAfterTimeout() throws Exception {
        newKiller(1).start();
        assertTrue(process.waitFor(5, TimeUnit.SECONDS));
    }

    @Test
    public void calledOffKillerEndsAtOnceAndLeavesProcess() throws Exception {
        ProcessKiller killer = newKiller(1);
        killer.start();
        Thread.sleep(200);
        killer.setRunning(false);
        killer.interrupt();
        killer.join(500);
        assertFalse(killer.isAlive());
        // A false result from waitFor after two seconds means the child outlived its 1 second
        // deadline.
        assertFalse(process.waitFor(2, TimeUnit.SECONDS));
    }

    @Test
    public void killerCalledOffBeforeItRunsLeavesProcess() throws Exception {
        ProcessKiller killer = newKiller(1);
        killer.setRunning(false);
        killer.start();
        // The running flag is cleared before start, so this interrupt only checks that the killer
        // still leaves the child alone.
        killer.interrupt();
        assertFalse(process.waitFor(2, TimeUnit.SECONDS));
    }

    @Test
    public void nullTimeoutNeverDestroys() throws Exception {
        ProcessKiller killer = newKiller(null);
        killer.start();
        killer.join(500);
        assertFalse(killer.isAlive());
        assertFalse(process.waitFor(2, TimeUnit.SECONDS));
    }

    @Test
    public void interruptWhileRunningStillDestroysAtDeadline() throws Exception {
        // Seconds are truncated, so a 1 s deadline may already have passed by the interrupt.
        ProcessKiller killer = newKiller(2);
        killer.start();
        killer.interrupt();
        Thread.sleep(200);
        // The child is still alive 200 ms after the interrupt, so the interrupt by itself did not
        // destroy it.
        assertTrue(process.isAlive());
        assertTrue(process.waitFor(5, TimeUnit.SECONDS));
    }
}
