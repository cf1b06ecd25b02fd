/*
 * Holds one event as a type string, an optional message, an int tag and a boolean flag, all
 * mutable through setters. The five constructors each set a different subset, and any field they
 * skip keeps its Java default: null for eventMsg, 0 for commenTag, false for commenBoolenTag.
 */
package com.jalrotix.twcleaner.event;

public class BaseEvent {
    String eventType;
    String eventMsg;
    int commenTag;
    boolean commenBoolenTag;

    public boolean isCommenBoolenTag() {
        return commenBoolenTag;
    }

    public void setCommenBoolenTag(boolean commenBoolenTag) {
        this.commenBoolenTag = commenBoolenTag;
    }

    /**
     * Leaves eventMsg null and commenBoolenTag false.
     */
    public BaseEvent(String eventType, int commenTag) {
        this.eventType = eventType;
        this.commenTag = commenTag;
    }

    public BaseEvent(String eventType, String eventMsg, int commenTag, boolean commenBoolenTag) {
        this.eventType = eventType;
        this.eventMsg = eventMsg;
        this.commenTag = commenTag;
        this.commenBoolenTag = commenBoolenTag;
    }

    public BaseEvent(String eventType, int commenTag, boolean commenBoolenTag) {
        this.eventType = eventType;
        this.commenTag = commenTag;
        this.commenBoolenTag = commenBoolenTag;
    }


    /**
     * commenTag stays 0 here, so a reader cannot tell it apart from a tag passed as 0.
     */
    public BaseEvent(String eventType, boolean commenBoolenTag) {
        this.eventType = eventType;
        this.commenBoolenTag = commenBoolenTag;
    }

    /**
     * commenBoolenTag stays false.
     */
    public BaseEvent(String eventType, String eventMsg, int commenTag) {
        this.eventType = eventType;
        this.eventMsg = eventMsg;
        this.commenTag = commenTag;

    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }


    public String getEventMsg() {
        return eventMsg;
    }

    public void setEventMsg(String eventMsg) {
        this.eventMsg = eventMsg;
    }


    public int getCommenTag() {
        return commenTag;
    }

    public void setCommenTag(int commenTag) {
        this.commenTag = commenTag;
    }

    @Override
    public String toString() {
        // Null strings print as the text null, and the single quotes around them are added without
        // escaping.
        return "BaseEvent{" +
                "eventType='" + eventType + '\'' +
                ", eventMsg='" + eventMsg + '\'' +
                ", commenTag=" + commenTag +
                ", commenBoolenTag=" + commenBoolenTag +
                '}';
    }
}
