/*
 * Reads a text asset into one String, decoding it as UTF-8. If opening or reading fails, the error
 * is printed, not thrown. The caller then gets an empty or partial string.
 */
package com.dalvero.caffeed.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsonReaderUtil {
    /**
     * 读取assets目录下的json文件
     */
    public static String readAssetFile(Context context, String file) {
        InputStream in = null;
        StringBuffer sb = new StringBuffer();
        try {
            //通过管理器打开文件并读取
            in = context.getAssets().open(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            String temp = null;
            while ((temp = reader.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with no separator.
                sb.append(temp);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // in stays null when open failed, so there is nothing to close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
