/*
 * Runs the server replacement as a separate Java process and collects the one-time codes it
 * prints. start launches the process and reads its merged output until a READY line, then hands
 * the same reader to a daemon thread that fills a shared map from "CODE" lines. code polls that
 * map. start and stop are synchronized and share the static process field, so a second start while
 * running does nothing, and stop followed by start restarts the server. rule wraps both for a
 * JUnit class rule.
 */
package com.dalvero.caffeed;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/** Starts the server replacement (stubs/server) as its own process on loopback and stops it. */
public final class StandIn {
    /**
     * Set while a child is running and cleared by stop; tests rely on this to stop the server
     * mid-test and start it again.
     */
    private static Process process;

    /** Starts the server replacement before a test class and stops it after: {@code @ClassRule}. */
    public static ExternalResource rule() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                start();
            }

            @Override
            protected void after() {
                try {
                    stop();
                } catch (InterruptedException e) {
                    // after() cannot throw a checked exception, so the interrupt is recorded on
                    // the thread instead of being lost.
                    Thread.currentThread().interrupt();
                }
            }
        };
    }
    /**
     * Holds the latest code for each mobile. The drain thread writes it and code() removes from
     * it, which is why it is a concurrent map.
     */
    private static final java.util.Map<String, String> codes = new java.util.concurrent.ConcurrentHashMap<>();

    public static synchronized void start() throws IOException, InterruptedException {
        if (process != null) {
            return;
        }
        // Either path can be overridden with a system property; the TLS directory from stub.tls is
        // the single argument passed to the child.
        String dir = System.getProperty("stub.server", "stubs/server");
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Passing a .java file to the java binary runs it with the single-file source launcher.
        // Stderr is merged into stdout so one reader sees every line.
        process = new ProcessBuilder(java, dir + "/StandInServer.java", System.getProperty("stub.tls", "target/stub-tls"))
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // The 60 s deadline is only checked after a line arrives, so it limits a start that keeps
        // printing.
        long end = System.currentTimeMillis() + 60_000;
        String line;
        while ((line = out.readLine()) != null && !line.contains("READY")) {
            System.out.println("stand-in: " + line);
            if (System.currentTimeMillis() > end) {
                break;
            }
        }
        // A null line means the child's output ended before READY; otherwise the deadline passed.
        // Either way the child is stopped before the error.
        if (line == null || !line.contains("READY")) {
            stop();
            throw new IOException("the server replacement did not start");
        }
        // The reader keeps being drained after READY. For a line such as "CODE 555 1234", the map
        // gets 555 → 1234, and a later code for the same mobile replaces it.
        Thread drain = new Thread(() -> {
            try {
                for (String l; (l = out.readLine()) != null; ) {
                    if (l.startsWith("CODE ")) {
                        codes.put(l.split(" ")[1], l.split(" ")[2]);
                    }
                }
            } catch (IOException ignored) { }
        });
        drain.setDaemon(true);
        drain.start();
    }

    /** Takes the last code the server issued to this mobile (its "CODE <mobile> <code>" line) since the last take; waits up to 5 s, else null. */
    public static String code(String mobile) throws InterruptedException {
        // 100 tries of 50 ms gives the 5 s limit.
        for (int i = 0; i < 100 && !codes.containsKey(mobile); i++) {
            Thread.sleep(50);
        }
        // Removing the entry makes the next call wait for a code issued after this one.
        return codes.remove(mobile);
    }

    public static synchronized void stop() throws InterruptedException {
        if (process == null) {
            return;
        }
        try {
            // The child's standard input is closed first; up to 10 s is allowed for it to exit
            // before it is killed.
            process.getOutputStream().close();
        } catch (IOException ignored) { }
        if (!process.waitFor(10, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor();
        }
        // Clearing the field lets a later start launch a new child.
        process = null;
    }
}
