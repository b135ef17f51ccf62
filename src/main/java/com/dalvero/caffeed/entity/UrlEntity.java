/*
 * Holds a title, an image URL and clean_text as public fields.
 */
package com.dalvero.caffeed.entity;

import java.io.Serializable;

public class UrlEntity implements Serializable{
    public String clean_text;
    public String image_url;
    public String title;
}
