/*
 * Models one comment as public fields: its id, the author with a nested profile and tags,
 * timestamps, an int message, and text in des and content. All nested types implement Serializable
 * so a whole comment can be serialized. With no serialVersionUID, changing any field changes the
 * computed id and breaks reading older serialized forms.
 */
package com.dalvero.caffeed.entity;

import java.io.Serializable;
import java.util.List;

public class CommentEntity implements Serializable {

    public int id;

    public OwnerEntity owner;

    public String date_created;
    public String date_modified;
    public int message;
    public String des;
    public String content;

    /**
     * This is a distinct type from CardEntity.OwnerEntity, even though their fields match closely.
     */
    public static class OwnerEntity implements Serializable {
        public String username;
        public String date_joined;

        public ProfileEntity profile;

        public static class ProfileEntity implements Serializable {
            public int owner;
            public String name;
            public String title;
            public String intro;
            public int sex;

            public String weixin_unionid;
            public String status;

            public String profession;

            public String company;
            public String province;
            public String city;
            public String country;
            public String university;
            public String major;
            public boolean is_verify;
            public int like_count;
            public List<String> images_url;
            public List<TagsEntity> tags;

            public String last_modified;

            public static class TagsEntity implements Serializable {
                public String tag;
                public String type;
            }
        }
    }
}
