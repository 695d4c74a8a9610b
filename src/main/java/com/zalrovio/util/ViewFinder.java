/*
 * Caches child view lookups in a SparseArray stored as the parent's tag, so a repeated id skips
 * findViewById. The parent's tag must be unset or already such a cache; any other tag throws
 * ClassCastException. A null lookup result is not remembered and is searched for again on the next
 * call.
 */
package com.zalrovio.util;

import android.util.SparseArray;
import android.view.View;

public final class ViewFinder
{
    public static <T extends View> T findView(View parentView, int id)
    {

        // 从parentView的tag中读取缓存
        SparseArray<View> cache = (SparseArray<View>) parentView.getTag();
        if (cache == null)
        {
            // 第一次，缓存为null
            cache = new SparseArray<View>();
            parentView.setTag(cache);
        }

        // 尝试从缓存里取view
        View childView = cache.get(id);
        if (childView == null)
        {
            // 不存在，需要查找
            childView = parentView.findViewById(id);

            // 加入缓存
            cache.put(id, childView);
        }

        // 返回view
        return (T) childView;
    }
}
