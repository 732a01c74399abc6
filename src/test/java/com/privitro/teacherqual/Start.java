package com.privitro.teacherqual;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privitro.teacherqual.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: MainActivity against the stubs/ server, printing what the home screen shows. */
public class Start extends AppTest {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycler_home_class)).getChildCount() > 0);
        print(activity.findViewById(R.id.refresh));
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
