/*
 * Backs the client's cookie jar: saved cookies go into a per-host map, and each change rewrites
 * that host's string set in the "okhttp_cookies" preferences file. The constructor reloads every
 * saved host, so OkHttpUtils.init must have run before a store is created. Lookups scan the
 * cookies of all hosts and let Cookie.matches decide, so a domain cookie saved under one host can
 * go to another host it matches. Every public method is synchronized on the store.
 */
package com.valrotor.luqu.widget.okhttp.cookie.store;

import android.content.SharedPreferences;

import com.valrotor.luqu.widget.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in memory per host and persisted in SharedPreferences: one entry per host, holding
 * the Set-Cookie text of each persistent cookie.
 */
public class PersistentCookieStore implements CookieStore {

    /**
     * Mode 0 is the private mode; OkHttpUtils.getContext() returns null before init, and this line
     * would then throw.
     */
    private final SharedPreferences prefs = OkHttpUtils.getContext().getSharedPreferences("okhttp_cookies", 0);
    /** host -> (name|domain|path -> cookie) */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore() {
        // Each key is a host and each value a string set, as persist writes them; a value of any
        // other type fails the cast.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Rebuilds a URL from the host so that Cookie.parse can apply its domain rules; a text
            // that fails to parse is dropped.
            HttpUrl url = HttpUrl.parse("http://" + entry.getKey() + "/");
            Map<String, Cookie> map = new HashMap<>();
            for (Object text : (Set<?>) entry.getValue()) {
                Cookie cookie = Cookie.parse(url, (String) text);
                if (cookie != null) map.put(key(cookie), cookie);
            }
            cookies.put(entry.getKey(), map);
        }
    }

    /**
     * Name, domain and path identify a cookie, so a new cookie with the same three replaces the
     * stored one.
     */
    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    /**
     * Rewrites the whole set for the host; only persistent cookies are written, so session cookies
     * live in memory alone and are gone after a restart. A host without a map is stored as an
     * empty set, not removed.
     */
    private void persist(String host) {
        Set<String> texts = new HashSet<>();
        Map<String, Cookie> map = cookies.get(host);
        if (map != null) {
            for (Cookie cookie : map.values()) {
                if (cookie.persistent()) texts.add(cookie.toString());
            }
        }
        prefs.edit().putStringSet(host, texts).apply();
    }

    /** A cookie that arrives already expired deletes the stored one. */
    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> map = cookies.get(url.host());
        if (map == null) {
            map = new HashMap<>();
            cookies.put(url.host(), map);
        }
        for (Cookie cookie : list) {
            // Example: a Set-Cookie with Max-Age=0 carries an expiry in the past, so its key is
            // removed instead of stored.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                map.remove(key(cookie));
            } else {
                map.put(key(cookie), cookie);
            }
        }
        persist(url.host());
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : getAllCookie()) {
            // Expired cookies are filtered out here, but they stay in memory and storage until
            // they are replaced or removed.
            if (cookie.expiresAt() >= System.currentTimeMillis() && cookie.matches(url)) result.add(cookie);
        }
        return result;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        Map<String, Cookie> map = cookies.get(url.host());
        // Removal goes by key, so any cookie with the same name, domain and path counts as the
        // stored one.
        if (map == null || map.remove(key(cookie)) == null) return false;
        persist(url.host());
        return true;
    }

    @Override
    public synchronized boolean removeCookies(HttpUrl url) {
        // persist then writes an empty set for the host instead of deleting its key.
        if (cookies.remove(url.host()) == null) return false;
        persist(url.host());
        return true;
    }

    @Override
    public synchronized boolean removeAllCookie() {
        cookies.clear();
        prefs.edit().clear().apply();
        return true;
    }

    @Override
    public synchronized List<Cookie> getAllCookie() {
        List<Cookie> result = new ArrayList<>();
        for (Map<String, Cookie> map : cookies.values()) {
            result.addAll(map.values());
        }
        return result;
    }
}
