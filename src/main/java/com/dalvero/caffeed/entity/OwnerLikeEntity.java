/*
 * Records one like with its id, the owner, a flag, timestamps and message.
 */
package com.dalvero.caffeed.entity;

import java.io.Serializable;

public class OwnerLikeEntity implements Serializable{

    public int id;

    /**
     * This is CardEntity.OwnerEntity, not the top-level OwnerEntity.
     */
    public CardEntity.OwnerEntity owner;
    public boolean is_like;
    public String date_created;
    public String date_modified;
    public int message;

}
