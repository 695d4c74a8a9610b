// Stand-in for trinea android-common's CacheFullRemoveType: orders entries; when a cache is full the smallest goes.
package cn.trinea.android.common.service;

import cn.trinea.android.common.entity.CacheObject;

public interface CacheFullRemoveType<V> extends java.io.Serializable {
    int compare(CacheObject<V> a, CacheObject<V> b);
}
