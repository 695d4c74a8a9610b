// Stand-in for trinea android-common's PreloadDataCache: an in-memory cache that loads missing values through
// its OnGetDataListener, drops entries older than the valid time and, when full, the one its remove type ranks lowest.
package cn.trinea.android.common.service.impl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.service.CacheFullRemoveType;

public class PreloadDataCache<K, V> {

    public interface OnGetDataListener<K, V> extends Serializable {
        CacheObject<V> onGetData(K key);
    }

    private final Map<K, CacheObject<V>> cache = new HashMap<K, CacheObject<V>>();
    private final int maxSize;
    private long validTime = -1;
    private CacheFullRemoveType<V> removeType;
    protected OnGetDataListener<K, V> onGetDataListener;

    public PreloadDataCache() {
        this(64);
    }

    public PreloadDataCache(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /** Milliseconds an entry stays valid; below 0 it never expires. */
    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public void setCacheFullRemoveType(CacheFullRemoveType<V> removeType) {
        this.removeType = removeType;
    }

    public void setOnGetDataListener(OnGetDataListener<K, V> onGetDataListener) {
        this.onGetDataListener = onGetDataListener;
    }

    public synchronized void clear() {
        cache.clear();
    }

    public synchronized CacheObject<V> remove(K key) {
        return cache.remove(key);
    }

    private boolean expired(CacheObject<V> o) {
        return validTime >= 0 && System.currentTimeMillis() - o.enterTime > validTime;
    }

    /** The valid cached entry (counted as used), or null. */
    protected synchronized CacheObject<V> cached(K key) {
        CacheObject<V> o = cache.get(key);
        if (o != null && expired(o)) {
            cache.remove(key);
            o = null;
        }
        if (o != null) {
            o.usedCount++;
        }
        return o;
    }

    protected synchronized boolean contains(K key) {
        CacheObject<V> o = cache.get(key);
        return o != null && !expired(o);
    }

    /** The cached value, else loads, stores and returns it; null when it cannot be had. */
    public CacheObject<V> get(K key) {
        CacheObject<V> o = cached(key);
        if (o == null && (o = load(key)) != null) {
            put(key, o);
        }
        return o;
    }

    protected CacheObject<V> load(K key) {
        return onGetDataListener == null ? null : onGetDataListener.onGetData(key);
    }

    private synchronized void put(K key, CacheObject<V> o) {
        if (!cache.containsKey(key) && cache.size() >= maxSize) {
            K victim = null;
            CacheObject<V> low = null;
            for (Map.Entry<K, CacheObject<V>> e : cache.entrySet()) {
                CacheObject<V> c = e.getValue();
                if (expired(c)) {
                    victim = e.getKey();
                    break;
                }
                if (low == null || (removeType != null ? removeType.compare(c, low) : Long.compare(c.enterTime, low.enterTime)) < 0) {
                    low = c;
                    victim = e.getKey();
                }
            }
            cache.remove(victim);
        }
        cache.put(key, o);
    }
}
