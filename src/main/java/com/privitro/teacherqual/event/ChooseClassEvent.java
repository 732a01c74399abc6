package com.privitro.teacherqual.event;

/**
 * Turns the catalog's download selection mode on or off.
 */
public class ChooseClassEvent {

    private final boolean canDown;

    public ChooseClassEvent(boolean canDown) {
        this.canDown = canDown;
    }

    public boolean isCanDown() {
        return canDown;
    }
}
