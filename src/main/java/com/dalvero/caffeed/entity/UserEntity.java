/*
 * Serializable bag of public user profile fields with no logic. images holds integer ids and
 * images_url holds strings; they are two separate lists, and nothing here keeps them in step.
 */
package com.dalvero.caffeed.entity;

import java.io.Serializable;
import java.util.List;

public class UserEntity implements Serializable {

    public int owner;
    public String mobile;
    public String last_modified;
    public String name;
    public String company;
    public String title;
    public String intro;
    public String status_changed;
    public String vip_at;
    public String status;
    public String date_created;
    public List<Integer> images;
    public List<String> images_url;
    public String alipay;
    public String weixin;
    public String university;
    public String major;
    public String weixin_openid;
    public String profession;
    public boolean is_verify;
}
