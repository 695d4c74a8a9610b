package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * 导航页面对引擎的调用：路线信息、车标位置，以及加途经点、改终点后重新算路
 */
public class RGEngineControl {
    private static RGEngineControl sInstance;

    public static synchronized RGEngineControl getInstance() {
        if (sInstance == null) {
            sInstance = new RGEngineControl();
        }
        return sInstance;
    }

    public int getTotalDistance() {
        return BNRoutePlaner.getInstance().getTotalDistance();
    }

    public int getTotalTime() {
        return BNRoutePlaner.getInstance().getTotalTime();
    }

    public int getFirstRemainDist() {
        return BNRoutePlaner.getInstance().getFirstRemainDist();
    }

    public String getFirstRoadName() {
        return BNRoutePlaner.getInstance().getFirstRoadName();
    }

    public int getFirstTurnType() {
        return BNRoutePlaner.getInstance().getFirstTurnType();
    }

    public GeoPoint getCarGeoPoint() {
        return BNRouteGuider.getInstance().getCarGeoPoint();
    }

    public boolean addViaPtToCalcRoute(SearchPoi poi) {
        return poi != null && calcRoute(new RoutePlanNode(poi.mViewPoint, 4, poi.mName, null), false);
    }

    public boolean addViaPtToCalcRoute(GeoPoint viaPt) {
        return calcRoute(new RoutePlanNode(viaPt, 4, null, null), false);
    }

    public boolean setEndPtToCalcRoute(GeoPoint endPt) {
        return calcRoute(new RoutePlanNode(endPt, 4, null, null), true);
    }

    /**
     * 以车标位置为起点重新算路：新点作途经点插在剩余目的地之前，或替换最后的终点
     */
    private boolean calcRoute(RoutePlanNode node, boolean asEnd) {
        GeoPoint carPt = getCarGeoPoint();
        if (!node.isNodeSettedData() || carPt == null || !carPt.isValid()) {
            return false;
        }
        ArrayList<RoutePlanNode> dests = BNRoutePlaner.getInstance().getRemainedDestList();
        if (asEnd && !dests.isEmpty()) {
            dests.remove(dests.size() - 1);
        }
        ArrayList<RoutePlanNode> nodes = new ArrayList<RoutePlanNode>();
        nodes.add(new RoutePlanNode(carPt, 1, null, null));
        if (asEnd) {
            nodes.addAll(dests);
            nodes.add(node);
        } else {
            nodes.add(node);
            nodes.addAll(dests);
        }
        return BNRoutePlaner.getInstance().setPointsToCalcRoute(nodes, 3);
    }
}
