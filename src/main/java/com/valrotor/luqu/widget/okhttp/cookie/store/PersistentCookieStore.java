package com.valrotor.luqu.widget.okhttp.cookie.store;

import android.content.SharedPreferences;

import com.valrotor.luqu.widget.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in memory per host and persisted in SharedPreferences: one entry per host, holding
 * the Set-Cookie text of each cookie. Expired cookies are dropped when read.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS = "okhttp_cookies";

    private final SharedPreferences prefs;
    /** host -> (name|domain|path -> cookie) */
    private final Map<String, Map<String, Cookie>> cookies = new ConcurrentHashMap<>();

    public PersistentCookieStore() {
        prefs = OkHttpUtils.getContext().getSharedPreferences(PREFS, 0);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (!(entry.getValue() instanceof Set)) continue;
            String host = entry.getKey();
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            if (url == null) continue;
            Map<String, Cookie> map = new ConcurrentHashMap<>();
            for (Object text : (Set<?>) entry.getValue()) {
                Cookie cookie = Cookie.parse(url, String.valueOf(text));
                if (cookie != null && !isExpired(cookie)) map.put(key(cookie), cookie);
            }
            cookies.put(host, map);
        }
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private void persist(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null || map.isEmpty()) {
            prefs.edit().remove(host).apply();
            return;
        }
        Set<String> texts = new HashSet<>();
        for (Cookie cookie : map.values()) {
            if (cookie.persistent()) texts.add(cookie.toString());
        }
        prefs.edit().putStringSet(host, texts).apply();
    }

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> list) {
        String host = url.host();
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            cookies.put(host, map);
        }
        for (Cookie cookie : list) {
            if (isExpired(cookie)) {
                map.remove(key(cookie));
            } else {
                map.put(key(cookie), cookie);
            }
        }
        persist(host);
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Map<String, Cookie> map : cookies.values()) {
            for (Cookie cookie : map.values()) {
                if (!isExpired(cookie) && cookie.matches(url)) result.add(cookie);
            }
        }
        return result;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        Map<String, Cookie> map = cookies.get(url.host());
        if (map == null || map.remove(key(cookie)) == null) return false;
        persist(url.host());
        return true;
    }

    @Override
    public synchronized boolean removeCookies(HttpUrl url) {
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
