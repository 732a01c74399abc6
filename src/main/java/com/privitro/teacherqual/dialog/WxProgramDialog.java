/*
 * A dialog in the CustomDialog style. Its open button first dismisses the dialog, then calls
 * toWxProgram on the static MainActivity.activity, so that field has to hold a live MainActivity
 * when the button is tapped.
 */
package com.privitro.teacherqual.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.privitro.teacherqual.R;
import com.privitro.teacherqual.activity.MainActivity;

public class WxProgramDialog extends Dialog {

    public WxProgramDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_wx);
        findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                MainActivity.activity.toWxProgram();
            }
        });
    }
}
