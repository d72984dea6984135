/*
 * Runs args[1] onward as a child process sharing this console, guarded by a ProcessKiller timed by
 * args[0]; once the child exits, the killer is called off.
 */
package executable;

public class Example {

    public static void main(String[] args) throws Exception {
        String[] command = java.util.Arrays.copyOfRange(args, 1, args.length);
        Process process = new ProcessBuilder(command).inheritIO().start();
        ProcessKiller killer = new ProcessKiller(process, Integer.valueOf(args[0]));
        killer.start();
        int exitCode = process.waitFor();
        killer.setRunning(false);
        killer.interrupt();
        System.out.println("Exit code: " + exitCode);
    }
}
