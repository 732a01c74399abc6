// Stand-in for the Polyv video SDK (a video host, not served by any registry): there is no host to
// ask for a video's details, so a video is only its id.
package com.easefun.polyvsdk;

import org.json.JSONException;

public class PolyvSDKUtil {

    public static Video loadVideoJSON2Video(String vid) throws JSONException {
        return new Video(vid);
    }
}
