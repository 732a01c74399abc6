/*
 * Builds MainActivity against the stub server and waits until the home course list has at least
 * one row. It then prints the text of every shown TextView under the refresh layout, depth first
 * in layout order. It asserts nothing beyond that wait.
 */
package com.privitro.teacherqual;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privitro.teacherqual.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: MainActivity against the stubs/ server, printing what the home screen shows. */
public class Start extends AppTest {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycler_home_class)).getChildCount() > 0);
        for (TextView view : texts(activity.findViewById(R.id.refresh))) {
            System.out.println(view.getText());
        }
    }
}
