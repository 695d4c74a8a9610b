// Stand-in for trinea android-common's RemoveTypeUsedCountSmall: a full cache drops the least used entry first.
package cn.trinea.android.common.service.impl;

import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.service.CacheFullRemoveType;

public class RemoveTypeUsedCountSmall<V> implements CacheFullRemoveType<V> {
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(CacheObject<V> a, CacheObject<V> b) {
        return Long.compare(a.usedCount, b.usedCount);
    }
}
