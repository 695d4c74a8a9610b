/*
 * Keeps a distance-ordered queue of nearby cameras and picks the one to report as the vehicle
 * moves. processLocations refills the queue from CarUtil.collectNearby only when it is empty,
 * centring the search on the newest fix and using the average heading of all fixes, then passes
 * that fix to updateCameras. updateCameras drops queue heads that are behind, off heading, too
 * far, or too close to the previous pick, and keeps the first survivor in currentCamera with a
 * clone in lastCamera. All state is static, so every caller shares one queue and one current
 * camera.
 */
package com.zalrovio.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalrovio.entity.Camera;
import com.zalrovio.entity.Location;
import com.zalrovio.frm.map.GeoUtil;

import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 电子眼管理
 * 
 */

public final class CameraQueryManager
{

    /**
     * The head is the nearest camera per CameraDistanceComparator; 20 is only the initial
     * capacity, and the queue grows as collectNearby adds.
     */
    private static PriorityBlockingQueue<Camera> cameraQueue = new PriorityBlockingQueue<Camera>(
            20, new CameraDistanceComparator());

    /**
     * Set by updateCameras to the accepted head, or to null once the queue runs empty.
     */
    private static Camera currentCamera = null;

    /**
     * Clone of the last accepted camera; clear does not reset it, and it drives the duplicate and
     * 100 m neighbour checks.
     */
    private static Camera lastCamera = null;

    private static Context context = null;

    /**
     * 1 searches within 1000 m and anything else within 500 m; in updateCameras, 0 drops cameras
     * beyond 504 m and anything else drops them beyond 1004 m.
     */
    public static int rangeMode = 0; // 0：导态 1：固定

    /**
     * 根据位置集合进行处理
     * 
     * @param locations
     *            位置集合
     */
    public static int processLocations(List<Location> locations)
    {
        // Returns 1 when the fixes were processed, and 0 for null, for fewer than five fixes, or
        // when the average heading is -1.0.
        int flag = 0;

        // 不足5个点不处理
        if (locations != null && locations.size() >= 5)
        {
            // 队列为空时重新查询周围电子眼
            if (cameraQueue.size() == 0)
            {

                // A result of -1.0 leaves the queue empty and skips updateCameras, so
                // currentCamera keeps its old value.
                Double avgHeading = GeoUtil.averageHeading(locations);

                if (avgHeading == -1.0d)
                {
                    return flag;
                }
                // gps找到的位置是多个坐标，把最后一个作为圆心求其周围摄像头

                if (CameraQueryManager.rangeMode == 1)
                {// 如果圆心固定则1千米
                    GeoUtil.setSearchArea(locations.get(locations.size() - 1)
                            .getLon(), locations.get(locations.size() - 1)
                            .getLat(), 1000.0, avgHeading);
                } else
                {
                    GeoUtil.setSearchArea(locations.get(locations.size() - 1)
                            .getLon(), locations.get(locations.size() - 1)
                            .getLat(), 500.0, avgHeading);
                }

                try
                {
                    // Failures here are only logged; the code still goes on to updateCameras,
                    // which sets currentCamera to null if the queue stayed empty.
                    CarUtil.collectNearby(cameraQueue,
                            locations.get(locations.size() - 1), avgHeading);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            flag = 1;
            // Runs on every call with enough fixes, even when the queue was not refilled, so an
            // existing queue is checked again against the newest fix.
            updateCameras(locations.get(locations.size() - 1));

        }

        return flag;
    }

    /**
     * 粗略到10米
     * 
     * @param d
     *            double值
     * @return long值
     */
    private static long roundToTen(double d)
    {
        // Math.round rounds halves up, so 344 gives 340, 345 gives 350 and 347.9 gives 350.
        return Math.round(d / 10) * 10;
    }

    /**
     * 清空
     */
    public static void clear()
    {
        // Only the queue is emptied; currentCamera and lastCamera keep their values until the next
        // updateCameras.
        if (cameraQueue != null && cameraQueue.size() > 0)
        {
            cameraQueue.clear();
        }

    }

    /**
     * 设置context
     * 
     * @param ctx
     *            context
     */
    public static void setContext(Context ctx)
    {
        CameraQueryManager.context = ctx;
    }


    /**
     * 电子眼更新和报警
     * 
     * @param l
     *            Location
     */
    public static void updateCameras(Location l)
    {

        do{
            Log.v("cameraQuery",cameraQueue.size()+"");
            if(cameraQueue==null||cameraQueue.size() == 0){
            	currentCamera = null;
                return;
            }
        	
            Camera camera =  cameraQueue.peek();
            
            if(camera == null){
            	continue;
            }
            
           
            Log.v("camera.原始", camera.toString());
            double nowDistance = GeoUtil.distanceBetween(l, camera.getL());
            double nowAngle = GeoUtil.bearingBetween(l, camera.getL());

            // 计算角度差
            double angleDistance;
            // Folds the bearing difference into 0 to 180 degrees: a bearing of 350 against a
            // camera angle of 10 gives 340, which folds to 20.
            if (Math.abs(nowAngle - camera.getAngle()) > (360 - Math
                    .abs(nowAngle - camera.getAngle())))
            {
                angleDistance = (360 - Math.abs(nowAngle - camera.getAngle()));
            } else
            {
                angleDistance = Math.abs(nowAngle - camera.getAngle());
            }
            Log.v("nowDistance", new Double(nowDistance).toString());
            Log.v("Angle", new Double(angleDistance).toString() + "==="
                    + nowAngle);

            // 当前电子眼与上一个电子眼不同且距离<100米，踢出去
            if (lastCamera != null
                    && !lastCamera.equals(camera)
                    && GeoUtil.distanceBetween(lastCamera
                            .getL(), camera
                            .getL()) < 100)
            {
                cameraQueue.remove();
                continue;
            }

            // 与上一个电子眼相同且未记录首次距离，踢出去
            if (lastCamera != null
                    && lastCamera.equals(camera)
                    && camera.getFirstDistance()==-1)
            {
                cameraQueue.remove();
                continue;
            }

            // Beyond 100 m the allowed angle gap depends on distance through
            // GeoUtil.angleThreshold; the fixed 90 degree limit applies only nearer than that.
            if (nowDistance > 100)
            {
                // 方向偏差过大，踢出去
                if (angleDistance > GeoUtil.angleThreshold(nowDistance))
                {
                    cameraQueue.remove();
                    continue;
                }
            } else if (angleDistance > 90)
            {
                // 100米内角度差超过90度，说明已经经过
                if (lastCamera != null && lastCamera.equals(camera))
                {
                    // The broadcast fires only for the camera accepted on an earlier update, so a
                    // camera that was never accepted is dropped without it.
                    Intent intent = new Intent();
                    intent.setAction("km.camera.distance0");
                    if (context != null)
                    {
                        context.sendBroadcast(intent);
                    }
                }
                cameraQueue.remove();
                continue;
            }
            
            // The two branches differ only in the far limit, 504 m against 1004 m.
            if (CameraQueryManager.rangeMode==0) {
                // 远了说明已经过去了
                if ((nowDistance - camera.getDistance()) >= 10 || nowDistance > 504)
                {
                    // A gain of 10 m or more over the stored distance counts as moving away:
                    // stored 120 and now 131 drops it, while now 125 keeps it.
                    cameraQueue.remove();
                    continue;
                }
               	if (nowDistance < 50)
                {
                    camera.setCount(999);
                }
                // The head's distance is updated in place, so the next call compares against this
                // fix.
                camera.setDistance(nowDistance);
                //这个距离不粗略无法辨别是否是距离一样的电子眼
                if (camera.getFirstDistance()==-1)
                { 
                    // Set once per camera, so later calls keep the first rounded reading; for
                    // example, 347 m is stored as 350.
                    camera.setFirstDistance(roundToTen(nowDistance));
                }
                camera.setTempAngle(angleDistance);
                try
                {
                    lastCamera = (Camera) camera.clone();
                } catch (CloneNotSupportedException e)
                {
                    // On failure lastCamera keeps its previous value, while currentCamera still
                    // moves on below.
                    e.printStackTrace();
                }
                currentCamera = camera;
                Log.v("camera.l", camera.getL().toString());
                Log.v("camera.d", new Double(camera.getDistance()).toString());
                // The accepted camera stays at the head of the queue, so the next call starts from
                // it again.
                break;
            }else {
                // 远了说明已经过去了
                if ((nowDistance - camera.getDistance()) >= 10 || nowDistance > 1004)
                {
                    cameraQueue.remove();
                    continue;
                }
            	if (nowDistance < 50)
                {
                    camera.setCount(999);
                }
                camera.setDistance(nowDistance);
                //这个距离不粗略无法辨别是否是距离一样的电子眼
                if (camera.getFirstDistance()==-1)
                { 
                    camera.setFirstDistance(roundToTen(nowDistance));
                }
                camera.setTempAngle(angleDistance);
                try
                {
                    lastCamera = (Camera) camera.clone();
                } catch (CloneNotSupportedException e)
                {
                    e.printStackTrace();
                }
                currentCamera = camera;
                Log.v("camera.l", camera.getL().toString());
                Log.v("camera.d", new Double(camera.getDistance()).toString());
                break;
            }
        }while (true);

    }


    /**
     * 返回当前摄像头对象
     * 
     * @return Camera对象
     */
    public static Camera getCurrentCamera()
    {
        return currentCamera;
    }

}
