/*
 * Callback that receives a total byte count, a remaining byte count and a done flag.
 */
package com.dalvero.caffeed.net.listener;

/**
 * 进度监听器
 */
public interface ProgressListener {
    void onProgress(long totalByte, long remainByte, boolean done);
}
