// Stands in for the navigation SDK's MapStatus (not served by Maven Central): the map renderer's
// view state (centre in map units, level, rotation, overlooking, offsets, target point).
package com.baidu.nplatform.comapi.basestruct;

public class MapStatus {
	public int _CenterPtX;
	public int _CenterPtY;
	public float _Level = 15;
	public int _Rotation;
	public int _Overlooking;
	public int _Xoffset;
	public int _Yoffset;
	public GeoPoint targetGeoPt;
}
