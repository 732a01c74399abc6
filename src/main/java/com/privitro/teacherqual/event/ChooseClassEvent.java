/*
 * An immutable message that carries a single flag, canDown.
 */
package com.privitro.teacherqual.event;

public class ChooseClassEvent {

    private final boolean canDown;

    public ChooseClassEvent(boolean canDown) {
        this.canDown = canDown;
    }

    public boolean isCanDown() {
        return canDown;
    }
}
