// Stand-in for the Polyv video SDK (a video host, not served by any registry): a video by its id.
package com.easefun.polyvsdk;

public class Video {

    private final String vid;

    public Video(String vid) {
        this.vid = vid;
    }
}
