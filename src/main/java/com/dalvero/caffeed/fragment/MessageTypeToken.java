package com.dalvero.caffeed.fragment;

import com.dalvero.caffeed.entity.CardEntity;

import java.util.ArrayList;

class MessageTypeToken extends com.google.gson.b.a_2<ArrayList<CardEntity>> {
    final MessageCallback callback;

    MessageTypeToken(MessageCallback callback) {
        this.callback = callback;
    }
}
