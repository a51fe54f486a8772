package com.xiaomi.tvcontrol;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app as its users do, with Robolectric as the host: the backend stand-in from stubs/
 * runs on this machine, the app's server setting points at it, the manifest's launcher activity
 * opens, and what the opened screen shows is printed.
 */
public final class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static class Host extends Harness {
        @Test
        public void open() throws Exception {
            System.out.println("Backend stand-in at http://127.0.0.1:" + server.getAddress().getPort());
            Activity screen = launch(MainActivity.class);
            if (screen.isFinishing()) screen = follow(screen);
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : texts(screen)) System.out.println("  " + text);
        }
    }
}
