/*
 * The latest version string and its download URL, which MainActivity.appVersion compares and
 * offers to the user.
 */
package com.privitro.teacherqual.bean;

public class VersionBean {

    private String version;
    private String download_url;

    public String getVersion() {
        return version;
    }

    public String getDownload_url() {
        return download_url;
    }
}
