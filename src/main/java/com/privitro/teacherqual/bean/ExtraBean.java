/*
 * One rotation-chart entry: an image and a flag that decides whether a tap uses goods_id, links or
 * neither, as BannerHomeAdapter chooses.
 */
package com.privitro.teacherqual.bean;

public class ExtraBean {

    private String flag;
    private String goods_id;
    private String links;
    private String image_url;

    public String getFlag() {
        return flag;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getLinks() {
        return links;
    }

    public String getImage_url() {
        return image_url;
    }
}
