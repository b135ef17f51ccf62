/*
 * Data holder with public fields and no behaviour; being Serializable, one can be put into a
 * Bundle or Intent as an extra.
 */
package com.dalvero.caffeed.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户资料，字段与卡片里 owner.profile 的 JSON 相同。
 */
public class ProfileEntity implements Serializable {

    public int owner;
    public String name;
    public String title;
    public String intro;
    public int sex;
    public String company;
    public String profession;
    public boolean is_verify;
    public int like_count;
    public List<String> images_url;
}
