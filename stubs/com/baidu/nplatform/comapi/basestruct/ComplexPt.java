// Stands in for the navigation SDK's ComplexPt (not served by Maven Central): a bound given by
// its lower-left and upper-right points, with a geometry type.
package com.baidu.nplatform.comapi.basestruct;

public class ComplexPt {
	public Point mLL;
	public Point mRu;
	public int eType;
}
