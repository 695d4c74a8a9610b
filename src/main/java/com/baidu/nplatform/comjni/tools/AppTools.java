/*
 * Static helpers that put inputs into a Bundle, let a JNITools call write its results into the
 * same Bundle, and read them back as a distance, a Point or a ComplexPt.
 */
package com.baidu.nplatform.comjni.tools;

import android.os.Bundle;

import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.nplatform.comapi.basestruct.ComplexPt;
import com.baidu.nplatform.comapi.basestruct.Point;

public class AppTools {

  /**
   * 获取两个点之间距离
   */
  public static double getDistanceByMc(Point p1, Point p2) {
    // Both points go in as doubles under x1/y1/x2/y2; the result is read from "distance", which
    // yields 0.0 if the native call did not set it.
    Bundle opDstBundle = new Bundle();
    opDstBundle.putDouble("x1", p1.x);
    opDstBundle.putDouble("y1", p1.y);
    opDstBundle.putDouble("x2", p2.x);
    opDstBundle.putDouble("y2", p2.y);
    JNITools.GetDistanceByMC(opDstBundle);
    double dis = opDstBundle.getDouble("distance");
    return dis;
  }

  /**
   * 地理格式转换，把字符串转换成坐标对
   * 
   * @return 字符串为空则返回null
   */
  public static ComplexPt getGeoComplexPointFromString(String str) {
    if (str == null || StringUtils.isEmpty(str)) {
      return null;
    }
    Bundle opLRtBundle = new Bundle();
    opLRtBundle.putString("strkey", str);
    JNITools.TransGeoStr2ComplexPt(opLRtBundle);
    ComplexPt retval = new ComplexPt();
    // A missing map_bound, ll or ru bundle leaves that corner unset; coordinates arrive as doubles
    // and are truncated to int, e.g. 12.9 becomes 12.
    Bundle mapBound = opLRtBundle.getBundle("map_bound");
    if (mapBound != null) {
      Bundle ll = mapBound.getBundle("ll");
      if (ll != null) {
        retval.mLL = new Point((int) ll.getDouble("ptx"), (int) ll.getDouble("pty"));
      }
      Bundle ru = mapBound.getBundle("ru");
      if (ru != null) {
        retval.mRu = new Point((int) ru.getDouble("ptx"), (int) ru.getDouble("pty"));
      }
    }
    retval.eType = (int) opLRtBundle.getDouble("type");
    return retval;
  }

  /**
   * 地理格式转换，把字符串转换成地理坐标
   */
  public static Point getGeoPointFromString(String str) {
    Bundle opLRtBundle = new Bundle();
    opLRtBundle.putString("strkey", str);
    JNITools.TransGeoStr2Pt(opLRtBundle);
    return new Point(opLRtBundle.getInt("ptx"), opLRtBundle.getInt("pty"));
  }

}
