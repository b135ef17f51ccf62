/*
 * Models one user's profile record as public fields: account and contact ids, text fields,
 * location, work and study details, verification, like count, tags and images. images holds int
 * ids, while images_url holds strings.
 */
package com.dalvero.caffeed.entity;

import java.io.Serializable;
import java.util.List;

public class OwnerEntity implements Serializable {

    public String weixin;

    public String status;

    public String alipay;

    public String weixin_openid;

    public String weixin_unionid;

    public int owner;
    public String name;
    public String des;
    public String title;
    public String intro;
    public int sex;
    public String status_changed;
    public String last_modified;
    public String province;
    public String city;
    public String country;
    public String company;
    public String profession;
    public String university;
    public String major;
    public String date_created;

    public boolean is_verify;

    public int like_count;

    public String mobile;

    public String vip_at;

    public List<TagsEntity> tags;
    public List<String> images_url;
    public List<Integer> images;

    /**
     * This TagsEntity is a type of its own, distinct from the nested ones in CardEntity and
     * CommentEntity.
     */
    public static class TagsEntity implements Serializable{
        public String tag;
        public String type;
    }
}
