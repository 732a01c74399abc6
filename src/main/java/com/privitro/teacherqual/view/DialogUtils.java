/*
 * A dialog in the given theme whose only content is a ProgressBar.
 */
package com.privitro.teacherqual.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class DialogUtils extends Dialog {

    public DialogUtils(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
    }
}
