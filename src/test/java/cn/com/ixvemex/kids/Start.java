package cn.com.ixvemex.kids;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (./start): runs the launcher activity against the server stand-in, follows the app
 * to the first screen a user sees and prints that screen and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Host.server();
        Activity screen = Host.startApp();
        for (int step = 0; step < 10; step++) {
            Host.pass(Duration.ofSeconds(5));
            Intent next = Host.nextStarted();
            for (int i = 0; next == null && i < 50; i++) {
                Host.waitFor(() -> true);
                sleep();
                next = Host.nextStarted();
            }
            if (next == null) {
                break;
            }
            screen = Host.launch(next);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : Host.texts(screen)) {
            System.out.println("  " + text);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
