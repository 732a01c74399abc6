/*
 * An immutable message with a province's name and id, posted by ChooseAddressDialog after a pick.
 */
package com.privitro.teacherqual.event;

public class ProvinceEvent {

    private final String name;
    private final String id;

    public ProvinceEvent(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
