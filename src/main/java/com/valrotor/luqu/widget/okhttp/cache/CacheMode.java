package com.valrotor.luqu.widget.okhttp.cache;

/**
 * 缓存模式 ,
 * <p>
 * {@link #DEFAULT} : 按照HTTP协议的默认缓存规则，例如有304响应头时缓存 通过 {@link okhttp3.internal.http.CacheStrategy} 控制
 * {@link #NO_CACHE} : 不使用缓存，全部走网络
 * {@link #REQUEST_FAILED_READ_CACHE} : 先请求网络，如果请求网络失败，则读取缓存，如果读取缓存失败，本次请求失败
 * {@link #IF_NONE_CACHE_REQUEST} : 先读取缓存，如果没有缓存，则使用网络请求，如果有缓存，则本次不发起网络请求 (需要在拦截器中配置缓存的键和时间)
 * {@link #FIRST_CACHE_THEN_REQUEST} : 先使用缓存，不管是否存在，仍然使用网络，若网络请求结果与缓存结果不同，则两次回调 onSuccess
 */
public enum CacheMode {
    DEFAULT,
    NO_CACHE,
    /**
     * The only mode HttpUtils selects, and only when the entity has a cache key.
     */
    REQUEST_FAILED_READ_CACHE,
    IF_NONE_CACHE_REQUEST,
    FIRST_CACHE_THEN_REQUEST
}
