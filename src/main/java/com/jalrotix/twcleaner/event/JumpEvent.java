/*
 * Carries one string, jumpFrom, with no null check.
 */
package com.jalrotix.twcleaner.event;

public class JumpEvent {
    String jumpFrom;

    public JumpEvent(String jumpFrom) {
        this.jumpFrom = jumpFrom;
    }

    public String getJumpFrom() {
        return jumpFrom;
    }

    public void setJumpFrom(String jumpFrom) {
        this.jumpFrom = jumpFrom;
    }
}
