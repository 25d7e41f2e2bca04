package com.gavin.com.library.cache;

/**
 * 按key存取的缓存的抽象规范
 */
public interface CacheForKeyInterface<T> {
    /**
     * 添加单个缓存
     *
     * @param key   唯一标识符
     * @param value 缓存对象
     */
    public void put(String key, T value);

    /**
     * 获取单个缓存
     *
     * @param key 唯一标识符
     * @return 目标对象
     */
    public T get(String key);

    /**
     * 移除单个缓存
     *
     * @param key 唯一标识符
     */
    public void remove(String key);

    /**
     * 清理缓存
     */
    public void clean();
}
