package com.valrotor.luqu.widget.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie的持久化仓库接口类，考虑到存储方式的多样性，给出接口方便扩展
 */
public interface CookieStore {

    /**
     * 保存Url地址对应的cookie数据
     *
     * @param url     url地址对应的HttpUrl对象
     * @param cookies HttpUrl对应的cookie数据
     */
    void saveCookies(HttpUrl url, List<Cookie> cookies);

    /**
     * 加载Url地址对应的cookie数据
     *
     * @param url url地址对应的HttpUrl对象
     * @return HttpUrl对应的cookie数据
     */
    List<Cookie> loadCookies(HttpUrl url);

    /**
     * 删除url地址下的指定的cookie
     *
     * @param url cookie所在的HttpUrl
     * @param cookie 被删除的cookie
     * @return 是否删除成功
     */
    boolean removeCookie(HttpUrl url, Cookie cookie);

    /**
     * 删除Url地址对应的cookie数据
     *
     * @param url 对应的HttpUrl对象
     * @return 是否删除成功
     */
    boolean removeCookies(HttpUrl url);

    /**
     * 删除全部的持久化cookie数据
     *
     * @return 是否删除成功
     */
    boolean removeAllCookie();

    /**
     * 获取所有的持久化cookie
     *
     * @return 所有的持久化cookie
     */
    List<Cookie> getAllCookie();
}
