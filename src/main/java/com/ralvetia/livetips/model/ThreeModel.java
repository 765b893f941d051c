package com.ralvetia.livetips.model;

/**
 * One 3D result: its title (the date) and its value.
 */
public class ThreeModel {

    public final String title;
    public final String value;

    public ThreeModel(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
