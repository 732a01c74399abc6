// Stand-in for the Polyv video player (not served by any registry): shows which video plays.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PolyvVideoView extends TextView {

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVid(String vid) {
        setText("正在播放 " + vid);
    }
}
