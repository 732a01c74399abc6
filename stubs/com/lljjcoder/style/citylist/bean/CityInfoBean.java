// Stand-in for the city picker's CityInfoBean (not served by any registry): a place's id and name.
package com.lljjcoder.style.citylist.bean;

public class CityInfoBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
