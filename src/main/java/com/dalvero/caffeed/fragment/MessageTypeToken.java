package com.dalvero.caffeed.fragment;

import com.dalvero.caffeed.entity.CardEntity;

import java.util.ArrayList;

class MessageTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<CardEntity>> {
    final MessageCallback callback;

    MessageTypeToken(MessageCallback callback) {
        this.callback = callback;
    }
}
