/*
 * A column id and a title, filled by Gson from JSON keys of the same names.
 */
package com.privitro.teacherqual.bean;

public class ProvinceBean {

    private String column_id;
    private String title;

    public String getColumn_id() {
        return column_id;
    }

    public String getTitle() {
        return title;
    }
}
