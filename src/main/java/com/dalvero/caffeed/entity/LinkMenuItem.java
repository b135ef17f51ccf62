/*
 * Plain pair of a title string and an int image value, both set once in the constructor.
 */
package com.dalvero.caffeed.entity;

public class LinkMenuItem {

    public String title;
    public int imageRes;

    public LinkMenuItem(String title, int imageRes) {
        this.title = title;
        this.imageRes = imageRes;
    }

}
