/*
 * Holds access and refresh tokens with lifetime, scope and type as public fields.
 */
package com.dalvero.caffeed.entity;

public class AccessTokenEntity {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String scope;
    public String token_type;
}
