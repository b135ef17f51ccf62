/*
 * Holds a serializable user record with nickname, headimgurl, openid, unionid, sex, location and a
 * privilege list.
 */
package com.dalvero.caffeed.entity;

import java.io.Serializable;
import java.util.List;

public class WxUserEntity implements Serializable{

    public String nickname;
    public String headimgurl;
    public String openid;
    public int sex;
    public String city;
    public String country;
    public String unionid;
    public String province;
    public List<String> privilege;
}
