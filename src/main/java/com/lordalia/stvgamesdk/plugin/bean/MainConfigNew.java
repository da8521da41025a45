/*
 * Gson model of an entry from /config/sidebar; toString shows both fields.
 */
package com.lordalia.stvgamesdk.plugin.bean;

/**
 * One entry of the side bar.
 */
public class MainConfigNew {
    private String name;
    private String url;

    @Override
    public String toString() {
        return "MainConfigNew{name='" + name + "', url='" + url + "'}";
    }
}
