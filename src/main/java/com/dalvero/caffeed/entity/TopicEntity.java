/*
 * Serializable topic record filled by Gson in the topic callbacks; the three flags start false,
 * and TopicItemClickListener flips isSelected.
 */
package com.dalvero.caffeed.entity;

import java.io.Serializable;

/**
 * 话题。isTopic、isRecommend、isSelected 不在服务器返回里，只在列表里标记行的类型和选中状态。
 */
public class TopicEntity implements Serializable {

    public int id;
    public String title;
    public String description;
    public int follower_count;
    public int message_count;

    public boolean isTopic;
    public boolean isRecommend;
    public boolean isSelected;
}
