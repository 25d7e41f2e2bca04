/*
 * Keeps values in a HashMap by string key behind an on/off switch. Turning it off empties the map;
 * while it is off, put stores nothing and get returns null, but remove and clean still work.
 */
package com.gavin.com.library.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 按key存取的内存缓存；关闭缓存后不再存入，读取总是返回null。
 */
public class CacheForKeyUtil<T> implements CacheForKeyInterface<T> {

    private final Map<String, T> mCache = new HashMap<>();

    private boolean mCacheable = true;

    /**
     * 设置是否缓存，关闭时清空已有缓存
     */
    public void isCacheable(boolean cacheable) {
        mCacheable = cacheable;
        if (!cacheable) {
            clean();
        }
    }

    @Override
    public void put(String key, T value) {
        if (mCacheable) {
            mCache.put(key, value);
        }
    }

    @Override
    public T get(String key) {
        return mCacheable ? mCache.get(key) : null;
    }

    @Override
    public void remove(String key) {
        mCache.remove(key);
    }

    @Override
    public void clean() {
        mCache.clear();
    }
}
