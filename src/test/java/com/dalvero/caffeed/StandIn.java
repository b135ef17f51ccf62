package com.dalvero.caffeed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/** Starts the server replacement (stubs/server) as its own process on loopback and stops it. */
public final class StandIn {
    private static Process process;

    public static synchronized void start() throws IOException, InterruptedException {
        if (process != null) {
            return;
        }
        String dir = System.getProperty("stub.server", "stubs/server");
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, dir + "/StandInServer.java", System.getProperty("stub.tls", "target/stub-tls"))
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        long end = System.currentTimeMillis() + 60_000;
        String line;
        while ((line = out.readLine()) != null && !line.contains("READY")) {
            System.out.println("stand-in: " + line);
            if (System.currentTimeMillis() > end) {
                break;
            }
        }
        if (line == null || !line.contains("READY")) {
            stop();
            throw new IOException("the server replacement did not start");
        }
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) { }
            } catch (IOException ignored) { }
        });
        drain.setDaemon(true);
        drain.start();
    }

    public static synchronized void stop() throws InterruptedException {
        if (process == null) {
            return;
        }
        try {
            process.getOutputStream().close();
        } catch (IOException ignored) { }
        if (!process.waitFor(10, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor();
        }
        process = null;
    }
}
