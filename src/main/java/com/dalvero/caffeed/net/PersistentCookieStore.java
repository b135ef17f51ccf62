/*
 * Cookies live in memory as host, then cookie name, then cookie. Each host's map is mirrored as
 * one SharedPreferences string holding a JSON array. The constructor rebuilds the memory map from
 * every saved entry, add and remove rewrite only the affected host's entry, and removeAll wipes
 * both. encode and decode convert max-age to and from an absolute millisecond time.
 */
package com.dalvero.caffeed.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cookie store, kept by host, that is saved in SharedPreferences so that the server's session
 * outlives the process.
 */
public class PersistentCookieStore implements CookieStore {

    /**
     * Every key in this file is read back as a host with a JSON array value, so nothing else may
     * be written to it.
     */
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private final SharedPreferences prefs;
    /**
     * A second cookie with the same name for the same host replaces the first, whatever its path
     * or domain.
     */
    private final Map<String, Map<String, HttpCookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Map<String, HttpCookie> hostCookies = new HashMap<>();
            try {
                // A value that is not valid JSON throws JSONException, which is only printed;
                // cookies decoded before the failure are kept, and the host is still added.
                JSONArray array = new JSONArray((String) entry.getValue());
                for (int i = 0; i < array.length(); i++) {
                    HttpCookie cookie = decode(array.getJSONObject(i));
                    // Cookies that expired while the app was not running are dropped on load, but
                    // the stored string keeps them until the host is next saved.
                    if (!cookie.hasExpired()) {
                        hostCookies.put(cookie.getName(), cookie);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        // Cookies are keyed by the request's host, not by the cookie's Domain attribute.
        String host = uri.getHost();
        Map<String, HttpCookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(host, hostCookies);
        }
        // A cookie that arrives already expired, such as one with max-age 0, deletes the stored
        // cookie of the same name.
        if (cookie.hasExpired()) {
            hostCookies.remove(cookie.getName());
        } else {
            hostCookies.put(cookie.getName(), cookie);
        }
        // Each add rewrites the whole host entry; apply writes asynchronously.
        save(host);
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        // Every host name the app calls is the one backend: its session cookie goes to each.
        return getCookies();
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        // Expired cookies are filtered out here but stay in the map.
        List<HttpCookie> result = new ArrayList<>();
        for (Map<String, HttpCookie> hostCookies : cookies.values()) {
            for (HttpCookie cookie : hostCookies.values()) {
                if (!cookie.hasExpired()) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> result = new ArrayList<>();
        for (String host : cookies.keySet()) {
            // Only host names are kept, so the scheme and port of the original requests are lost.
            result.add(URI.create("http://" + host));
        }
        return result;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        Map<String, HttpCookie> hostCookies = cookies.get(uri.getHost());
        // Matches by name within the URI's host only; nothing is saved when there was nothing to
        // remove.
        if (hostCookies == null || hostCookies.remove(cookie.getName()) == null) {
            return false;
        }
        save(uri.getHost());
        return true;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean hadCookies = !cookies.isEmpty();
        cookies.clear();
        // Returns true if any host was present, even one whose cookie map is empty.
        prefs.edit().clear().apply();
        return hadCookies;
    }

    private void save(String host) {
        JSONArray array = new JSONArray();
        try {
            // On a JSONException, the cookies encoded before it still form the array that gets
            // saved.
            for (HttpCookie cookie : cookies.get(host).values()) {
                array.put(encode(cookie));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs.edit().putString(host, array.toString()).apply();
    }

    /**
     * The expiry is saved as a time, so that the cookie's remaining age is right when it is read.
     */
    private static JSONObject encode(HttpCookie cookie) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", cookie.getName());
        json.put("value", cookie.getValue());
        json.put("domain", cookie.getDomain());
        json.put("path", cookie.getPath());
        json.put("secure", cookie.getSecure());
        json.put("version", cookie.getVersion());
        long maxAge = cookie.getMaxAge();
        // Example: max-age 3600 saved at time T stores T + 3,600,000 ms; -1 marks a cookie with no
        // expiry.
        json.put("expires", maxAge < 0 ? -1 : System.currentTimeMillis() + maxAge * 1000);
        return json;
    }

    private static HttpCookie decode(JSONObject json) throws JSONException {
        HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
        // A key left out because its value was null comes back as null, leaving the attribute
        // unset.
        cookie.setDomain(json.optString("domain", null));
        cookie.setPath(json.optString("path", null));
        cookie.setSecure(json.getBoolean("secure"));
        cookie.setVersion(json.getInt("version"));
        long expires = json.getLong("expires");
        // Example: an expiry 120,500 ms ahead gives max-age 120; a passed expiry gives 0, which
        // hasExpired treats as expired.
        cookie.setMaxAge(expires < 0 ? -1 : Math.max(0, (expires - System.currentTimeMillis()) / 1000));
        return cookie;
    }
}
