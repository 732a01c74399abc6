/*
 * Shows ClassFragment on its own, added straight into the window's content view, so this activity
 * needs no layout.
 */
package com.privitro.teacherqual.activity.catalog;

import android.os.Bundle;

import com.privitro.teacherqual.common.base.BaseActivity;
import com.privitro.teacherqual.fragment.ClassFragment;

/** The free courses, listed by ClassFragment. */
public class FreeClassActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ClassFragment()).commit();
    }
}
