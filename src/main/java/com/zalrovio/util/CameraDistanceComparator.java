/*
 * Orders cameras by ascending getDistance so the nearest comes first; on a distance tie the first
 * argument sorts ahead when its type is "200", otherwise behind.
 */
package com.zalrovio.util;

import com.zalrovio.entity.Camera;

import java.util.Comparator;

final class CameraDistanceComparator implements Comparator
{

    @Override
    public final int compare(Object o1, Object o2)
    {
        Camera c1 = (Camera) o1;
        Camera c2 = (Camera) o2;
        if (c1.getDistance() > c2.getDistance())
        {
            return 1;
        } else if (c1.getDistance() == c2.getDistance())
        {
            // 距离相同时类型为200的排在前面
            if ("200".equals(c1.getType()))
            {

                return -1;
            } else
            {
                return 1;
            }
        } else
        {
            return -1;
        }
    }
}
