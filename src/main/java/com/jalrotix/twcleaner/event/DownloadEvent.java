/*
 * Carries a download update as a type string, a state string and an int progress, all three
 * required by the only constructor and then changeable through setters.
 */
package com.jalrotix.twcleaner.event;

public class DownloadEvent {
    String eventType;
    String downState;
    int progress;

    /**
     * No default constructor exists, so every instance is built with all three values and none is
     * checked.
     */
    public DownloadEvent(String eventType, String downState, int progress) {
        this.eventType = eventType;
        this.downState = downState;
        this.progress = progress;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getDownState() {
        return downState;
    }

    public void setDownState(String downState) {
        this.downState = downState;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Takes any int, negative or large, because nothing here bounds the value.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "DownloadEvent{" +
                "eventType='" + eventType + '\'' +
                ", downState='" + downState + '\'' +
                ", progress=" + progress +
                '}';
    }
}
