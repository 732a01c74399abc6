/*
 * A college entry with an image, a title, a uri and two counts kept as strings; Gson fills the
 * fields from JSON keys of the same names.
 */
package com.privitro.teacherqual.bean;

public class OneCollegesBean {

    private String images;
    private String title;
    private String zkcount;
    private String bkcount;
    private String uri;

    public String getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public String getZkcount() {
        return zkcount;
    }

    public String getBkcount() {
        return bkcount;
    }

    public String getUri() {
        return uri;
    }
}
