/*
 * Finds road cameras around a location by querying km_road_camera within a box of scaled longitude
 * and latitude. It then undoes the scaling on each row's coordinates and wraps the result, with
 * the row's type and speed limit, in a Camera.
 */
package com.zalrovio.dao;

import com.zalrovio.entity.Camera;
import com.zalrovio.entity.Location;
import com.zalrovio.util.DbHelper;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CameraDao {

  private DbHelper db = new DbHelper();

public final List<Camera> findNearby(Location fromLocation){
	
	List<Camera> nearByCameras = new ArrayList<Camera>();
	
	final String sql = "SELECT Longitude,Latitude,LimitSpeed,TypeID FROM km_road_camera where Longitude>? and Longitude<? and Latitude>? and Latitude<?";
	
	// Example: lon 120.0 and lat 30.0 give a longitude range of 118.64 to 118.96 and a latitude
	// range of 30.15 to 30.45.
	final String[] args = new String[] { 
	    fromLocation.getLon()*0.99-0.16 + "",
	    fromLocation.getLon()*0.99+0.16 + "",
	    fromLocation.getLat()*1.01-0.15 + "",
	    fromLocation.getLat()*1.01+0.15 + ""
	};

	List<HashMap> result = db.queryWithArgs(sql, args);
	
	for(final HashMap map : result){
	  final Camera camera = new Camera();
	  camera.setType(StringUtils2.toStringSafe(map.get("TypeID")));
	  camera.setSpeed(StringUtils2.toStringSafe(map.get("LimitSpeed")));
	  // Dividing by the same factors maps a stored longitude of 118.8 back to 120.0.
	  camera.setL(new Location(Double.parseDouble(StringUtils2.toStringOrZero(map.get("Longitude")))/0.99, 
	      Double.parseDouble(StringUtils2.toStringOrZero(map.get("Latitude")))/1.01));
	  
	  nearByCameras.add(camera);
	}
	
	return nearByCameras;
}
  
  
  
  
}
