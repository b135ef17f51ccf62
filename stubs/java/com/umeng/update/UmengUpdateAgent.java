// Small stand-in for the Umeng update SDK (not to be had here): the update check, which finds no newer version and so shows nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
