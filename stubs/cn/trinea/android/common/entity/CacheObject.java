// Stand-in for trinea android-common's CacheObject: one cached value with its entry time and use count.
package cn.trinea.android.common.entity;

public class CacheObject<V> {
    final V data;
    public final long enterTime = System.currentTimeMillis();
    public long usedCount;

    public CacheObject(V data) {
        this.data = data;
    }

    public V getData() {
        return data;
    }
}
