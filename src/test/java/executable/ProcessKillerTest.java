package executable;

import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

public class ProcessKillerTest {

    Process process;

    ProcessKiller startKiller(Integer timeout) throws Exception {
        process = new ProcessBuilder("sleep", "30").start();
        ProcessKiller killer = new ProcessKiller(process, timeout);
        killer.start();
        while (timeout != null && !killer.isRunning()) {
            Thread.sleep(10);
        }
        return killer;
    }

    @After
    public void destroyProcess() {
        process.destroyForcibly();
    }

    @Test
    public void destroysProcessAfterTimeout() throws Exception {
        startKiller(1);
        assertTrue(process.waitFor(5, TimeUnit.SECONDS));
    }

    @Test
    public void calledOffKillerEndsAtOnceAndLeavesProcess() throws Exception {
        ProcessKiller killer = startKiller(1);
        killer.setRunning(false);
        killer.interrupt();
        killer.join(500);
        assertFalse(killer.isAlive());
        assertFalse(process.waitFor(2, TimeUnit.SECONDS));
    }

    @Test
    public void nullTimeoutNeverDestroys() throws Exception {
        ProcessKiller killer = startKiller(null);
        killer.join(500);
        assertFalse(killer.isAlive());
        assertFalse(process.waitFor(2, TimeUnit.SECONDS));
    }

    @Test
    public void interruptWhileRunningStillDestroysAtDeadline() throws Exception {
        // Seconds are truncated, so a 1 s deadline may already have passed by the interrupt.
        ProcessKiller killer = startKiller(2);
        killer.interrupt();
        Thread.sleep(200);
        assertTrue(process.isAlive());
        assertTrue(process.waitFor(5, TimeUnit.SECONDS));
    }
}
