/*
 * Pairs a list of CleanerM with a type string.
 */
package com.jalrotix.twcleaner.event;

import com.jalrotix.twcleaner.bean.CleanerM;

import java.util.List;

public class EventList {
    List<CleanerM> list ;
    String evntType;

    public EventList(List<CleanerM> list, String evntType) {
        // Stores the caller's list reference, so later changes to that list show through getList.
        this.list = list;
        this.evntType = evntType;
    }

    /**
     * Leaves list and evntType null until the setters run.
     */
    public EventList() {
    }

    @Override
    public String toString() {
        return "EventList{" +
                "list=" + list +
                ", evntType='" + evntType + '\'' +
                '}';
    }

    public List<CleanerM> getList() {
        return list;
    }

    public void setList(List<CleanerM> list) {
        this.list = list;
    }

    public String getEvntType() {
        return evntType;
    }

    public void setEvntType(String evntType) {
        this.evntType = evntType;
    }
}
