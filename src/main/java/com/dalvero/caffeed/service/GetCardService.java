package com.dalvero.caffeed.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service MainActivity stops when it closes; it does no work of its own and binds to nothing.
 */
public class GetCardService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
