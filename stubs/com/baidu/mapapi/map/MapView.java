// Stands in for the Baidu map SDK's MapView (not served by Maven Central): a plain view that draws
// what is put on its BaiduMap (lines, marker icons, my location, info window) over a blank
// background, calls the map's loaded callback after its first layout, and turns taps into info
// window, marker and map clicks and a moved press on a draggable marker into a marker drag.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean loaded;
	private float downX, downY;
	private boolean moved;
	private Marker pressed, dragged;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	int mapWidth() {
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	int mapHeight() {
		return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
	}

	Bitmap render() {
		Bitmap bitmap = Bitmap.createBitmap(mapWidth(), mapHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!loaded && w > 0 && h > 0) {
			loaded = true;
			post(new Runnable() {
				@Override
				public void run() {
					if (map.loadedCallback != null) {
						map.loadedCallback.onMapLoaded();
					}
				}
			});
		}
	}

	private List<Overlay> overlaysByZ() {
		List<Overlay> list = new ArrayList<Overlay>(map.overlays);
		Collections.sort(list, new Comparator<Overlay>() {
			@Override
			public int compare(Overlay a, Overlay b) {
				return a.zIndex - b.zIndex;
			}
		});
		return list;
	}

	/** Where a bitmap (or a 24 px dot when it has none) anchored at the point lands on screen. */
	private Rect place(Bitmap bitmap, LatLng position, float anchorX, float anchorY, int yOffset, Projection projection) {
		Point p = projection.toScreenLocation(position);
		int w = bitmap != null ? bitmap.getWidth() : 24, h = bitmap != null ? bitmap.getHeight() : 24;
		int left = Math.round(p.x - anchorX * w), top = Math.round(p.y + yOffset - anchorY * h);
		return new Rect(left, top, left + w, top + h);
	}

	private Rect markerRect(Marker m, Projection projection) {
		return place(m.icon != null ? m.icon.bitmap(getContext()) : null, m.getPosition(), m.anchorX, m.anchorY, 0, projection);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFF2EFE9);
		Projection projection = map.getProjection();
		for (Overlay overlay : overlaysByZ()) {
			if (overlay instanceof Polyline) {
				Polyline line = (Polyline) overlay;
				Path path = new Path();
				for (int i = 0; i < line.points.size(); i++) {
					Point p = projection.toScreenLocation(line.points.get(i));
					if (i == 0) {
						path.moveTo(p.x, p.y);
					} else {
						path.lineTo(p.x, p.y);
					}
				}
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(line.color);
				paint.setStrokeWidth(line.width);
				canvas.drawPath(path, paint);
			} else if (overlay instanceof Marker) {
				Marker marker = (Marker) overlay;
				Bitmap icon = marker.icon != null ? marker.icon.bitmap(getContext()) : null;
				Rect r = markerRect(marker, projection);
				if (icon != null) {
					canvas.drawBitmap(icon, null, r, null);
				} else {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(0xFFE62D29);
					canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), r.width() / 2f, paint);
				}
			}
		}
		MyLocationData me = map.myLocationData;
		if (map.myLocationEnabled && me != null) {
			Point p = projection.toScreenLocation(new LatLng(me.latitude, me.longitude));
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFF2B7CE9);
			canvas.drawCircle(p.x, p.y, 12, paint);
		}
		InfoWindow window = map.infoWindow;
		if (window != null && window.bitmap != null && window.bitmap.bitmap(getContext()) != null) {
			Bitmap b = window.bitmap.bitmap(getContext());
			Rect r = place(b, window.position, 0.5f, 1f, window.yOffset, projection);
			canvas.drawBitmap(b, r.left, r.top, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX(), y = (int) event.getY();
		Projection projection = map.getProjection();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			moved = false;
			dragged = null;
			pressed = markerAt(x, y, projection);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!moved && Math.hypot(x - downX, y - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				break;
			}
			moved = true;
			if (pressed != null && pressed.draggable && map.markerDragListener != null) {
				if (dragged == null) {
					dragged = pressed;
					map.markerDragListener.onMarkerDragStart(dragged);
				}
				dragged.setPosition(projection.fromScreenLocation(new Point(x, y)));
				map.markerDragListener.onMarkerDrag(dragged);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragged != null) {
				map.markerDragListener.onMarkerDragEnd(dragged);
			} else if (!moved) {
				click(x, y, projection);
			}
			dragged = null;
			pressed = null;
			break;
		}
		return true;
	}

	private Marker markerAt(int x, int y, Projection projection) {
		List<Overlay> list = overlaysByZ();
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i) instanceof Marker && markerRect((Marker) list.get(i), projection).contains(x, y)) {
				return (Marker) list.get(i);
			}
		}
		return null;
	}

	private void click(int x, int y, Projection projection) {
		InfoWindow window = map.infoWindow;
		if (window != null && window.bitmap != null
				&& place(window.bitmap.bitmap(getContext()), window.position, 0.5f, 1f, window.yOffset, projection).contains(x, y)) {
			if (window.listener != null) {
				window.listener.onInfoWindowClick();
			}
			return;
		}
		Marker marker = markerAt(x, y, projection);
		if (marker != null) {
			if (map.markerClickListener != null) {
				map.markerClickListener.onMarkerClick(marker);
			}
		} else if (map.mapClickListener != null) {
			map.mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
		}
	}
}
