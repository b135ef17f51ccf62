/*
 * Models one feed card as plain public fields: the owner with a nested profile and tags,
 * timestamps, text, counters, image ids and URLs, a comment summary, a link part, a topic and
 * app-side display flags. Every nested type implements Serializable, because serializing a card
 * walks each non-null field and fails on any object that is not serializable; that rule also
 * covers the runtime types of the List fields. No serialVersionUID is declared, so the id is
 * computed from the class shape, and adding, removing or renaming a field makes earlier serialized
 * cards unreadable.
 */
package com.dalvero.caffeed.entity;

import java.io.Serializable;
import java.util.List;

public class CardEntity implements Serializable {

    public int id;

    public OwnerEntity owner;
    public String date_created;
    public String date_modified;
    public String category;
    /**
     * latitude and longitude are typed Object, so a caller must check the runtime type before
     * using either as a number.
     */
    public Object latitude;
    public Object longitude;
    public String des;
    public int like_count;
    public int dislike_count;
    public int comment_count;
    public boolean is_like;
    public int hot_score;

    public CommentInfoEntity comment_info;
    public List<Integer> images;
    public List<String> images_url;

    public boolean isLink;
    public String title;
    public String content;

    public String link;

    public boolean is_dislike;
    public TopicEntity topic;

    /**
     * Not from the server: isEmpty marks a placeholder card that shows only emptyDescription and
     * operating marks an operating card (both set by the app); isHome, tabCount and tabHasMore are
     * read by the adapters.
     */
    public boolean isEmpty;
    /**
     * The initializer gives each new card this text, and a caller may overwrite it for one card.
     */
    public String emptyDescription = "暂时没有新的卡片了，稍后再来看看吧";
    public String operating;
    public boolean isHome;
    public int tabCount;
    public boolean tabHasMore;

    /**
     * This is a separate type from the top-level OwnerEntity and from CommentEntity.OwnerEntity
     * despite the shared name, so a value of one cannot be assigned to the other.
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
            public String province;
            public String city;
            public String country;
            public String company;

            public String profession;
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

    public static class CommentInfoEntity implements Serializable {
        public boolean is_seen;
        public int actor_count;
        public int activity_count;
        public int other_actor_count;
        public boolean is_read;
        public String activity_id;
        public String activity_verb;
    }
}
