package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;

/**
 * 导航页面对地图控制的代理，调用都转给 BNMapController
 */
public class NMapControlProxy {
    private static NMapControlProxy sInstance;

    public static synchronized NMapControlProxy getInstance() {
        if (sInstance == null) {
            sInstance = new NMapControlProxy();
        }
        return sInstance;
    }

    public void switchITSMode(boolean on) {
        BNMapController.getInstance().switchITSMode(on);
    }

    public void showTrafficMap(boolean show) {
        BNMapController.getInstance().showTrafficMap(show);
    }

    public int getZoomLevel() {
        return BNMapController.getInstance().getZoomLevel();
    }

    public void zoomIn() {
        BNMapController.getInstance().zoomIn();
    }

    public void zoomOut() {
        BNMapController.getInstance().zoomOut();
    }

    public void setLayerMode(int mode) {
        BNMapController.getInstance().setLayerMode(mode);
    }

    public void showLayer(int layer, boolean show) {
        BNMapController.getInstance().showLayer(layer, show);
    }

    public void updateLayer(int layer) {
        BNMapController.getInstance().updateLayer(layer);
    }

    public GeoPoint getGeoPosByScreenPos(int x, int y) {
        return BNMapController.getInstance().getGeoPosByScreenPos(x, y);
    }

    public MapStatus getMapStatus() {
        return BNMapController.getInstance().getMapStatus();
    }

    public void animateTo(MapStatus status, int durationMs) {
        BNMapController.getInstance().animateTo(status, durationMs);
    }
}
