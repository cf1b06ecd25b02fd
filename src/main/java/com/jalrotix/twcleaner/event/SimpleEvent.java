/*
 * Fields are public; a new instance has eventType 0 and data null.
 */
package com.jalrotix.twcleaner.event;

public class SimpleEvent {
    public int eventType;
    public Object data;
}
