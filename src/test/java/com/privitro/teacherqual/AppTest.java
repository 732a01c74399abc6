package com.privitro.teacherqual;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /** Idles the main looper until check holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier check) {
        for (int i = 0; i < 500 && !check.getAsBoolean(); i++) {
            LockSupport.parkNanos(20_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(check.getAsBoolean());
    }

    /** The shown text views under root, in order. */
    protected static List<TextView> texts(View root) {
        List<TextView> texts = new ArrayList<>();
        if (root instanceof TextView && root.isShown()) {
            texts.add((TextView) root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** The shown text view under root that reads text, or null. */
    protected static TextView find(View root, String text) {
        for (TextView view : texts(root)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    /** The text of the view id under root, or "" while it is not shown. */
    protected static String text(View root, int id) {
        return root.findViewById(id).isShown() ? ((TextView) root.findViewById(id)).getText().toString() : "";
    }

    /** Taps the shown view, or the row around it, under root that reads text. */
    protected static Intent tap(View root, String text) {
        waitFor(() -> find(root, text) != null);
        View view = find(root, text);
        return click(view.hasOnClickListeners() ? view : (View) view.getParent());
    }

    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Clicks view and gives the activity that this started, or null. */
    protected static Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
