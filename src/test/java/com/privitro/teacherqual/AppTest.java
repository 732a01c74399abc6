package com.privitro.teacherqual;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Runs the app against a new stubs/ server, on the port its setting names. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String HOST = "http://localhost:8090/";
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(8090);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until check holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 250 && !check.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(check.getAsBoolean());
    }

    /** The shown text view under root that reads text, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the view id under root, or "" while it is not shown. */
    protected static String text(View root, int id) {
        return root.findViewById(id).isShown() ? ((TextView) root.findViewById(id)).getText().toString() : "";
    }

    /** Taps the shown view, or the row around it, under root that reads text. */
    protected static Intent tap(View root, String text) throws InterruptedException {
        waitFor(() -> find(root, text) != null);
        View view = find(root, text);
        return click(view.hasOnClickListeners() ? view : (View) view.getParent());
    }

    /** Clicks view and gives the activity that this started, or null. */
    protected static Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
