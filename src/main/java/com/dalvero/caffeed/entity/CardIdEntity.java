/*
 * Serializable holder of an object id, an actor id and a nested message id, with public fields set
 * directly.
 */
package com.dalvero.caffeed.entity;

import java.io.Serializable;

public class CardIdEntity implements Serializable {

    public int object_id;
    public ExtraContextEntity extra_context;
    public int actor_id;

    public static class ExtraContextEntity implements Serializable {
        public int message_id;
    }
}
