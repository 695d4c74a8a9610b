// Stands in for the navigation SDK's MapGLSurfaceView (not served by Maven Central): the native
// map renderer is not rebuilt, so this is a plain view that draws no map.
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapGLSurfaceView extends View {
	public MapGLSurfaceView(Context context) {
		super(context);
	}

	public MapGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
