package com.alnonix.zfyl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnonix.zfyl.utils.BackendInterceptor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/** Starts the backend replacement (stubs/backend) once for the test run and points the app at it. */
public final class Backend {
    private static Process server;

    public static synchronized void start() throws Exception {
        if (server == null) {
            int port;
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            server = new ProcessBuilder("python3", "stubs/backend/server.py", String.valueOf(port))
                    .redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            String line = out.readLine();
            if (line == null || !line.startsWith("listening")) throw new IllegalStateException("backend: " + line);
            Thread log = new Thread(() -> out.lines().forEach(l -> LOG.append(l).append('\n')));
            log.setDaemon(true);
            log.start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            url = "http://127.0.0.1:" + port;
        }
        System.setProperty(BackendInterceptor.SETTING, url);
    }

    private static String url;

    /** Points the app at a closed port, so that its requests fail as with no network, until the next start(). */
    public static void offline() {
        System.setProperty(BackendInterceptor.SETTING, "http://127.0.0.1:1");
    }

    /** What the server printed (SMS codes are written there). */
    public static final StringBuffer LOG = new StringBuffer();

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    private Backend() {
    }
}
