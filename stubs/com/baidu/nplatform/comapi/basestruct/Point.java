// Stands in for the navigation SDK's Point (not served by Maven Central): a point in map
// (Mercator) units.
package com.baidu.nplatform.comapi.basestruct;

public class Point {
	public int x;
	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
