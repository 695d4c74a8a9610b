/*
 * Runs the nearby search panel shown during route guidance. Each of the four category buttons
 * stores a catalog ID and index, then starts an asynchronous category search inside a circle. The
 * circle is centred on the car for the first search and on the map's screen centre after that.
 * Results arrive through mSearchObserver, which feeds map layer 4 through the searcher's
 * background cache, animates the map to the search centre and unlocks the refresh button. Offline
 * failures are retried online when a network is present. handleSpaceSearchBkgLayerClick picks a
 * result by index and opens a via-point panel whose tap asks the engine to replan through it.
 * After handleRoutePlanSuccess, back and resumeNavi return to guidance through the state machine.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.CoordinateTransformUtil;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.zalrovio.frame.R;

import java.util.ArrayList;

/**
 * Subview that owns the inflated panel and registers itself with BNPoiSearcher. destory must be
 * called to detach the panel and remove the observer.
 */
public class RGSpaceSearchView extends RGBaseView implements View.OnClickListener {

    private static final String TAG = "RouteGuide";
    Activity mActivity;
    private ViewGroup mViewGroup;
    private View mSpaceSearchView;
    private LinearLayout mBackBtn;
    private TextView mBackBtnTV;
    private LinearLayout mSpaceSearchListLayout;
    private RelativeLayout mGasStationLayout;
    private ImageView mGasStationIV;
    private TextView mGasStationTV;
    private RelativeLayout mToiletLayout;
    private ImageView mToiletIV;
    private TextView mToiletTV;
    private RelativeLayout mParkingLayout;
    private ImageView mParkingIV;
    private TextView mParkingTV;
    private RelativeLayout mServiceAreaLayout;
    private ImageView mServiceAreaIV;
    private TextView mServiceAreaTV;
    private View[] mLineVerticalIVs;
    private RelativeLayout mViaPtLayout;
    private TextView mViaTV;
    private TextView mViaPtDescTV;
    private ImageView mCloseViaPtIV;
    private LinearLayout mResumeNaviLayout;
    ImageButton mSearchRefreshBtn;
    /**
     * Index 0–3 of the last tapped category button, or -1 before any tap. Index 3 selects the
     * 60000 search radius, and the index also tags the background cache in updateBkgLayer.
     */
    private int mCatalogIndex = -1;
    /**
     * Category IDs stored as hex digits without a prefix, loaded from a resource array. onClick
     * prepends "0x" and decodes them, so entries 0 through 3 must exist and be valid hex.
     */
    private String[] mCatalogIdStr;
    private String[] mCatalogDescStr;
    /**
     * Decoded ID of the last chosen category. It is reused by the online retry in the failure
     * handler and by refresh searches.
     */
    int mCurrentCatalogID;
    /**
     * Centre and radius of the latest search. mySearchSpace replaces it before every query, the
     * online retry reuses it, and zoomToBound recentres the map on it.
     */
    SearchCircle mSearchCircle;
    /**
     * Count of successful searches. While it is 0, mySearchSpace centres on the car; after the
     * first success it centres on the map's screen centre.
     */
    int mSearchCnt = 0;
    /**
     * Becomes true on the first successful search; until then searchSpace does nothing.
     */
    boolean mbSearchStarted;
    /**
     * True from handleRoutePlanSuccess until resumeNavi. back() and the via-point panel use it to
     * choose between resuming guidance and a plain back event.
     */
    private boolean mbRoutePlanSuccess = false;
    // 记录被点击触发了兴趣小点
    private SearchPoi mPoiClicked;

    /**
     * Receives search results from the BNPoiSearcher singleton on the panel's behalf. It closes
     * the loading dialog that mySearchSpace opened, or retries online first.
     */
    private BNPoiSearcherObserver mSearchObserver = new BNPoiSearcherObserver() {

        @Override
        public void update(BNSubject subject, int type, int msg, Object data) {
            LogUtil.e(TAG, "event:" + msg);
            // Only events of type 3 are handled. The logs mark msg 258 as search success and msg
            // 259 as search failure; every other message is ignored.
            if (3 == type) {
                switch (msg) {
                    case 258: {
                        BNPoiSearcherObserver.SearchArg arg = (BNPoiSearcherObserver.SearchArg) data;
                        LogUtil.e(TAG,
                                "searchSpace. asynSpaceSearchByCatalog success, netmode = "
                                        + arg.mNetMode);
                        String title = "";
                        if (((BNPoiSearcherObserver.SearchArg) data).mPoiList
                                .size() > 0) {
                            title = JarUtils.getResources().getString(
                                    R.color.roadbook_item_bg_line);
                            title += ((BNPoiSearcherObserver.SearchArg) data).mPoiList
                                    .size();
                            title += JarUtils.getResources().getString(
                                    R.color.hint_color);
                        } else {
                            title = JarUtils.getResources().getString(
                                    R.color.black2);
                        }
                        // The result is drawn on the map first. The refresh button then gets its
                        // active icon and becomes clickable; before this first success it shows
                        // the constructor's inactive icon.
                        updateBkgLayer(((BNPoiSearcherObserver.SearchArg) data).mPoiList);
                        RGViewController.getInstance().dismissLoading();
                        setSearchRefreshIcon(R.drawable.history_btn_selector);
                        mbSearchStarted = true;
                        mSearchRefreshBtn.setClickable(true);
                        // Once this passes 0, later searches centre on the visible map instead of
                        // the car.
                        mSearchCnt++;
                    }
                        break;
                    case 259: {
                        BNPoiSearcherObserver.SearchArg arg = (BNPoiSearcherObserver.SearchArg) data;
                        LogUtil.e(TAG,
                                "searchSpace. asynSpaceSearchByCatalog failed, netmode = "
                                        + arg.mNetMode);
                        // 离线搜索失败时，有网络则改用在线搜索
                        if (arg.mNetMode == 0) {
                            // With a network present, the same category and circle are searched
                            // again in mode 1 with at most 20 results. If the call returns false,
                            // the dialog is closed at once; otherwise it stays open until the next
                            // event.
                            if (NetworkUtils
                                    .isNetworkAvailable(mActivity)) {
                                LogUtil.e(
                                        TAG,
                                        "searchSpace. asynSpaceSearchByCatalog try ONLINE");
                                if (!BNPoiSearcher.getInstance()
                                        .asynSpaceSearchByCatalog(
                                                mCurrentCatalogID, mSearchCircle,
                                                20,
                                                1)) {
                                    RGViewController.getInstance().dismissLoading();
                                }
                            }else {
                                String networkHint = JarUtils.getResources().getString(
                                        R.color.path_black);
                                TipTool.onCreateToastDialog(mActivity, networkHint);
                                RGViewController.getInstance().dismissLoading();
                            }
                        } else {
                            // Any failure reported with a nonzero mNetMode ends here with a tip
                            // only, with no further retry.
                            LogUtil.e(TAG,
                                    "searchSpace. asynSpaceSearchByCatalog failed when ONLINE");
                            String netUnaviableTip = JarUtils.getResources().getString(
                                    R.color.roadbook_item_bg_1);
                            TipTool.onCreateToastDialog(mActivity, netUnaviableTip);
                            RGViewController.getInstance().dismissLoading();
                        }
                    }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Binds every widget before wiring listeners, because enableResumeNav and the refresh-button
     * calls read those fields. The panel is attached to parent only after the observer is
     * registered.
     */
    public RGSpaceSearchView(Activity activity, ViewGroup parent,
                             ISubViewListener listener) {
        mActivity = activity;
        mSubViewListener = listener;
        mViewGroup = parent;

        mSpaceSearchView = JarUtils.inflate(activity, R.layout.activity_pickmap, null);

        mBackBtn = (LinearLayout) mSpaceSearchView.findViewById(R.id.poi_in);
        mBackBtnTV = (TextView) mSpaceSearchView.findViewById(R.id.select);

        mSpaceSearchListLayout = (LinearLayout) mSpaceSearchView.findViewById(R.id.poi_poi);
        mGasStationLayout = (RelativeLayout) mSpaceSearchView.findViewById(R.id.poiList);
        mGasStationIV = (ImageView) mSpaceSearchView.findViewById(R.id.bottom);
        mGasStationTV = (TextView) mSpaceSearchView.findViewById(R.id.btn1);
        mToiletLayout = (RelativeLayout) mSpaceSearchView.findViewById(R.id.btn3);
        mToiletIV = (ImageView) mSpaceSearchView.findViewById(R.id.btn4);
        mToiletTV = (TextView) mSpaceSearchView.findViewById(R.id.btn5);
        mParkingLayout = (RelativeLayout) mSpaceSearchView.findViewById(R.id.btn7);
        mParkingIV = (ImageView) mSpaceSearchView.findViewById(R.id.btn8);
        mParkingTV = (TextView) mSpaceSearchView.findViewById(R.id.btn9);
        mServiceAreaLayout = (RelativeLayout) mSpaceSearchView.findViewById(R.id.btn11);
        mServiceAreaIV = (ImageView) mSpaceSearchView.findViewById(R.id.btn12);
        mServiceAreaTV = (TextView) mSpaceSearchView.findViewById(R.id.btn13);
        mLineVerticalIVs = new View[3];
        mLineVerticalIVs[0] = (View) mSpaceSearchView.findViewById(R.id.btn2);
        mLineVerticalIVs[1] = (View) mSpaceSearchView.findViewById(R.id.btn6);
        mLineVerticalIVs[2] = (View) mSpaceSearchView.findViewById(R.id.btn10);

        mViaPtLayout = (RelativeLayout) mSpaceSearchView.findViewById(R.id.btn14);
        mViaTV = (TextView) mSpaceSearchView.findViewById(R.id.btn17);
        mViaPtDescTV = (TextView) mSpaceSearchView.findViewById(R.id.btn18);
        mCloseViaPtIV = (ImageView) mSpaceSearchView.findViewById(R.id.btn16);
        mResumeNaviLayout = (LinearLayout) mSpaceSearchView.findViewById(R.id.popupwindow);

        // The via panel stays hidden until a POI is chosen. enableResumeNav(false) shows the back
        // button and hides the resume one; it must run after both views are bound, since it does
        // nothing while either is null.
        mViaPtLayout.setVisibility(View.GONE);
        enableResumeNav(false);

        mSearchRefreshBtn = (ImageButton) mSpaceSearchView.findViewById(R.id.btn19);
        // The refresh control starts hidden with the inactive icon. showRefreshSearchBtn changes
        // its visibility and the first successful search swaps its icon.
        mSearchRefreshBtn.setVisibility(View.INVISIBLE);
        mSearchRefreshBtn.setClickable(false);
        setSearchRefreshIcon(R.drawable.history_btn02);
        // Opens the loading dialog, then reruns the last category search through searchSpace
        // around the current map centre.
        mSearchRefreshBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.e(TAG, "search refresh btn, onClick");
                RGViewController.getInstance().showLoading(
                        JarUtils.getResources().getString(R.color.lock));
                searchSpace();
            }
        });

        // The ID and description arrays come from resources. onClick indexes the ID array with
        // 0–3, so it needs at least four entries.
        mCatalogIdStr = JarUtils.getResources().getStringArray(R.dimen.drop_down_list_header_padding_bottom);
        mCatalogDescStr = JarUtils.getResources().getStringArray(R.dimen.drop_down_list_header_padding_top);

        mBackBtn.setOnClickListener(this);

        mGasStationLayout.setOnClickListener(this);
        mToiletLayout.setOnClickListener(this);
        mParkingLayout.setOnClickListener(this);
        mServiceAreaLayout.setOnClickListener(this);

        mCloseViaPtIV.setOnClickListener(this);
        mViaPtLayout.setOnClickListener(this);

        mResumeNaviLayout.setOnClickListener(this);
        // Registers on the shared searcher singleton; destory removes this same observer instance.
        BNPoiSearcher.getInstance().setObserver(mSearchObserver);

        mbSearchStarted = false;
        mViewGroup.addView(mSpaceSearchView);
    }

    /**
     * Asks the engine to replan through the POI chosen in handleSpaceSearchBkgLayerClick. A false
     * return is only logged, and the panel stays as it is.
     */
    private void addViaPtToCalcRoute() {
        if (!RGEngineControl.getInstance().addViaPtToCalcRoute(mPoiClicked)) {
            LogUtil.e(TAG, "addViaPtToCalcRoute Failed");
        }
    }

    /**
     * Makes the resume and back controls mutually exclusive: exactly one of the two is visible.
     */
    private void enableResumeNav(boolean enable) {

        if(mResumeNaviLayout != null && mBackBtn != null){
            if (enable) {
                mResumeNaviLayout.setVisibility(View.VISIBLE);
                mBackBtn.setVisibility(View.INVISIBLE);
            } else {
                mResumeNaviLayout.setVisibility(View.INVISIBLE);
                mBackBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cancels any pending query, builds a new search circle, picks offline or online mode, and
     * starts the asynchronous category search. The loading dialog opened here is closed either by
     * the observer or by the early-exit paths below.
     */
    private void mySearchSpace() {

        if(mViaPtLayout != null){
            mViaPtLayout.setVisibility(View.GONE);
        }

        RGViewController.getInstance().showLoading(
                JarUtils.getResources().getString(R.color.lock));

        // Drops the previous query still in flight before a new one is issued.
        BNPoiSearcher.getInstance().cancelQuery();

        GeoPoint center = new GeoPoint();
        // 首次搜索使用车标位置，之后使用地图中心点搜索
        int statusBarHeight = ScreenUtil.getStatusBarHeight(mActivity);
        if (mSearchCnt == 0) {
            center = RGEngineControl.getInstance().getCarGeoPoint();
            // When the car position is not valid, the first search falls back to the screen centre
            // as well.
            if (!center.isValid()) {
                center = NMapControlProxy.getInstance()
                        .getGeoPosByScreenPos(ScreenUtil.getWidth(mActivity) / 2,(ScreenUtil.getHeight(mActivity) - statusBarHeight) / 2);

            }
        } else {
            center = NMapControlProxy.getInstance().getGeoPosByScreenPos(
                    ScreenUtil.getWidth(mActivity) / 2,(ScreenUtil.getHeight(mActivity) - statusBarHeight) / 2);
        }

        // The radius is 5000 for categories 0–2 and 60000 for category index 3, so a tap on the
        // fourth button searches a circle twelve times wider.
        int length = 5000;
        if (mCatalogIndex == 3) {
            length = 60000;
        }

        mSearchCircle = new SearchCircle(center, length);

        // 区分离线与在线
        int netMode = 0;
        // Offline mode 0 is used whenever the local search engine was created successfully;
        // otherwise the search runs online in mode 1.
        boolean isSupportLocalSearch = BNPoiSearcher.getInstance()
                .isCreateSuccess(0);
        LogUtil.e(TAG, "searchSpace. isSupportLocalSearch = "
                + isSupportLocalSearch);
        if (isSupportLocalSearch) {
            netMode = 0;
            LogUtil.e(TAG, "searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OffLine");
        } else {
            netMode = 1;
            LogUtil.e(TAG, "searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OnLine");
        }
        // Offline searches may return up to 100 results, online ones up to 20, matching the count
        // used by the online retry.
        int maxPoiNum = 0;
        if (netMode == 0) {
            maxPoiNum = 100;
        } else if (netMode == 1) {
            maxPoiNum = 20;
        }

        // 网络没有连接，则给出提示
        if (!NetworkUtils.isNetworkAvailable(mActivity)
                && (netMode == 1)) {
            String networkHint = JarUtils.getResources().getString(
                    R.color.path_black);
            TipTool.onCreateToastDialog(mActivity, networkHint);
            // 隐藏aleart
            RGViewController.getInstance().dismissLoading();
            // The circle has already been replaced at this point, but no query runs. Only online
            // mode needs the network, so offline searches never stop here.
            return;
        }

        LogUtil.e(TAG, "searchSpace by catalog:" + mCurrentCatalogID
                + " center:" + mSearchCircle + " in netMode:" + netMode);
        // If the searcher rejects the request, the dialog is closed here; otherwise
        // mSearchObserver closes it when the result arrives.
        if (!BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(
                mCurrentCatalogID, mSearchCircle, maxPoiNum, netMode)) {
            RGViewController.getInstance().dismissLoading();
        }

    }

    /**
     * Sends the same state machine event as back(), restores guidance info and the route
     * description window, then clears the plan flag so the next back() skips this path.
     */
    private void resumeNavi() {
        RouteGuideFSM.getInstance().run("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb");
        RGViewController.getInstance().initFirstRGInfo();
        RGViewController.getInstance().showRouteDescWindow();
        mbRoutePlanSuccess = false;
    }

    /**
     * Feeds the result's view points into the background cache under mCatalogIndex and refreshes
     * layer 4. A non-empty result also moves the camera.
     */
    final void updateBkgLayer(ArrayList<SearchPoi> poiList) {
        LogUtil.e(TAG, "updateBkgLayer()");
        ArrayList<GeoPoint> list = new ArrayList();
        list.clear();
        // An empty result still updates the cache with the empty list, clears it and redraws layer
        // 4, so no earlier markers are kept.
        if (poiList.size() == 0) {
            // 用空列表更新bkg缓存
            BNPoiSearcher.getInstance().updateBkgCache(list, mCatalogIndex);
            // 清除缓存
            BNPoiSearcher.getInstance().clearBkgCache();
            NMapControlProxy.getInstance().updateLayer(4);
        } else {
            // Only each POI's mViewPoint is passed to the cache; names and other fields stay in
            // poiList.
            for (SearchPoi poi : poiList) {
                list.add(poi.mViewPoint);
            }

            // 恢复背景图层
            BNMapController.getInstance().showLayer(
                    4, true);

            // 用当前搜索结果更新缓存
            BNPoiSearcher.getInstance().updateBkgCache(list, mCatalogIndex);

            BNMapController.getInstance().updateLayer(
                    4);
            // 调整地图中心点到搜索中心点
            zoomToBound(poiList);
        }
    }

    /**
     * 调整地图中心点到搜索中心点
     */
    private void zoomToBound(ArrayList<SearchPoi> poiList) {
        MapStatus retMapStatus = null;
        // Edits the proxy's current status in place, then animates to it over 500 ms. The level is
        // forced to 15 here, while the POI tap path keeps the current level.
        MapStatus mMapStatus = NMapControlProxy.getInstance().getMapStatus();
        if (mMapStatus != null) {
            retMapStatus = mMapStatus;
            // 把地图中心点移动到搜索周边中心点
            Bundle bundle = CoordinateTransformUtil.LL2MC(
                    mSearchCircle.mCenter.getLongitudeE6() / (double) 1e5,
                    mSearchCircle.mCenter.getLatitudeE6() / (double) 1e5);
            // LL2MC returns the converted point in a Bundle under the keys MCx and MCy, which
            // become the new map centre.
            int MCx = bundle.getInt("MCx");
            int MCy = bundle.getInt("MCy");
            retMapStatus._CenterPtX = MCx;
            retMapStatus._CenterPtY = MCy;
            retMapStatus._Level = 15; // 固定地图级别
            retMapStatus._Rotation = 1; // 地图始终指北
            retMapStatus._Overlooking = 0; // 3D地图始终平视
            retMapStatus._Xoffset = 0; // 地图锁车情况下的x轴偏移
            retMapStatus._Yoffset = 0; // 地图锁车情况下的y轴偏移
        }
        NMapControlProxy.getInstance().animateTo(retMapStatus, 500);
    }

    /**
     * Empty: this panel receives no data through updateData and is driven by its own methods
     * instead.
     */
    @Override
    public void updateData(Bundle bundle) {

    }

    /*
     * 把视角调整到路线全览
     */
    private void zoomToRouteBound() {
        BNRoutePlaner.getInstance().zoomToRouteBound();
    }

    /**
     * 返回按钮点击处理
     */
    public void back() {
        // After a successful replan, back also restores guidance; otherwise it only sends the back
        // event to the state machine.
        if (mbRoutePlanSuccess) {
            resumeNavi();
        } else {
            RouteGuideFSM.getInstance().run("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb");
        }
    }

    @Override
    public void destory() {
        // The null check with nulling makes repeated calls harmless for the view. The observer is
        // removed on every call.
        if (mViewGroup != null && mSpaceSearchView != null) {
            mViewGroup.removeView(mSpaceSearchView);
            mSpaceSearchView = null;
        }
        BNPoiSearcher.getInstance().deleteObserver(mSearchObserver);
    }

    /**
     * 算路成功时，显示继续导航按钮，地图上显示全览图
     */
    public void handleRoutePlanSuccess() {
        // Sets the flag first, so back() and later POI taps see the planned route. It then swaps
        // in the resume button, fits the route on screen, sets layer mode 3, shows layers 3 and 4
        // and hides layer 14.
        mbRoutePlanSuccess = true;
        enableResumeNav(true);
        BNRoutePlaner.getInstance().zoomToRouteBound();

        NMapControlProxy.getInstance().setLayerMode(
                3);
        NMapControlProxy.getInstance().showLayer(3, true);
        NMapControlProxy.getInstance().showLayer(4, true);
        NMapControlProxy.getInstance().showLayer(
                14, false);
    }

    /**
     * 点击搜周边时候的背景图层， poiIndex为背景图层上被点击的poi的index
     */
    public void handleSpaceSearchBkgLayerClick(int poiIndex) {
        LogUtil.e(TAG, "poiIndex = " + poiIndex);
        // Results are looked up in PoiSearchModel by the tapped layer index, not in a list held by
        // this view.
        PoiSearchModel model = (PoiSearchModel) NaviDataEngine.getInstance().getModel("PoiSearchModel");
        // mPoiClicked is reset to an empty SearchPoi. If the index is out of range it stays that
        // way and the panel is not shown.
        mPoiClicked = new SearchPoi();
        // Index must be at most size - 1; with 3 results, index 3 fails the check since 3 > 2.
        if (model.getPoiList() != null
                && poiIndex <= model.getPoiList().size() - 1) {
            mPoiClicked = (SearchPoi) model.getPoiList().get(poiIndex);
            // 调整地图中心点到点击的兴趣点
            MapStatus mMapStatus = NMapControlProxy.getInstance()
                    .getMapStatus();
            MapStatus retMapStatus = null;
            if (mMapStatus != null) {
                // Recentres on the tapped POI over 300 ms while keeping the current zoom level;
                // rotation, overlooking and offsets are reset as in zoomToBound.
                retMapStatus = mMapStatus;
                // 把地图中心点移动到被点击的兴趣点，而地图级别不变
                Bundle bundle = CoordinateTransformUtil.LL2MC(
                        mPoiClicked.mViewPoint.getLongitudeE6() / (double) 1e5,
                        mPoiClicked.mViewPoint.getLatitudeE6() / (double) 1e5);
                int MCx = bundle.getInt("MCx");
                int MCy = bundle.getInt("MCy");
                retMapStatus._CenterPtX = MCx;
                retMapStatus._CenterPtY = MCy;
                retMapStatus._Rotation = 1; // 地图始终指北
                retMapStatus._Overlooking = 0; // 3D地图始终平视
                retMapStatus._Xoffset = 0; // 地图锁车情况下的x轴偏移
                retMapStatus._Yoffset = 0; // 地图锁车情况下的y轴偏移
            }
            NMapControlProxy.getInstance().animateTo(retMapStatus, 300);
            mViaPtLayout.setVisibility(View.VISIBLE);
            // The resume button stays visible only if a route was planned earlier, so showing the
            // via panel doesn't hide it.
            enableResumeNav(mbRoutePlanSuccess);
            mCloseViaPtIV.setVisibility(View.VISIBLE);
            mViaPtDescTV.setText(mPoiClicked.mName);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view ID. Each category button stores its decoded ID and index before
        // searching, because mySearchSpace reads both fields.
        int id = v.getId();
        if (R.id.poi_in == id) {
            back();
        } else if (R.id.poiList == id) {
            // For an entry "1a", Integer.decode("0x1a") gives 26. Entries that aren't hex make
            // decode throw NumberFormatException.
            mCurrentCatalogID = Integer.decode("0x"
                    + mCatalogIdStr[0]);
            mCatalogIndex = 0;
            mySearchSpace();
        } else if (R.id.btn3 == id) {
            mCurrentCatalogID = Integer.decode("0x"
                    + mCatalogIdStr[1]);
            mCatalogIndex = 1;
            mySearchSpace();
        } else if (R.id.btn7 == id) {
            mCurrentCatalogID = Integer.decode("0x"
                    + mCatalogIdStr[2]);
            mCatalogIndex = 2;
            mySearchSpace();
        } else if (R.id.btn11 == id) {
            mCurrentCatalogID = Integer.decode("0x"
                    + mCatalogIdStr[3]);
            mCatalogIndex = 3;
            mySearchSpace();
        } else if (R.id.btn16 == id) {
            // Closing the via panel only hides it; mPoiClicked keeps the chosen POI.
            mViaPtLayout.setVisibility(View.GONE);
        } else if (R.id.btn14 == id) {
            addViaPtToCalcRoute();
        } else if (R.id.popupwindow == id) {
            resumeNavi();
        }
    }

    @Override
    protected void onHide() {
        // Hides the inflated panel before the base class runs its own hide handling; after destory
        // the panel is null and only super runs.
        if (mSpaceSearchView != null) {
            mSpaceSearchView.setVisibility(View.GONE);
        }
        super.onHide();
    }

    @Override
    protected void onShow() {
        if (mSpaceSearchView != null) {
            mSpaceSearchView.setVisibility(View.VISIBLE);
        }
        super.onShow();
    }

    /**
     * Switches backgrounds, icons and text colours between day and night resources. The whole
     * update is skipped if any checked view is null, for example after destory.
     */
    public void onUpdateStyle(boolean isDay) {

        if (mBackBtn != null && mSearchRefreshBtn != null
                && mSearchRefreshBtn != null &&
                mSpaceSearchListLayout != null && mViaPtLayout != null
                && mGasStationTV != null && mToiletTV != null
                && mServiceAreaTV != null && mParkingTV != null
                && mViaTV != null && mViaPtDescTV != null && mBackBtnTV != null) {

            mBackBtn.setBackgroundDrawable(isDay ? JarUtils.getResources()
                    .getDrawable(R.drawable.alert_dialog_btn_left) : JarUtils
                    .getResources().getDrawable(R.drawable.alert_dialog_bottom));

            mSearchRefreshBtn.setBackgroundDrawable(isDay ? JarUtils
                    .getResources().getDrawable(R.drawable.alert_dialog_btn_left)
                    : JarUtils
                    .getResources()
                    .getDrawable(R.drawable.alert_dialog_bottom));
            if (mSearchRefreshBtn.isClickable()) {
                mSearchRefreshBtn.setImageDrawable(isDay ? JarUtils
                        .getResources().getDrawable(
                                R.drawable.history_btn_selector) : JarUtils
                        .getResources()
                        .getDrawable(R.drawable.history_btn02));
            } else {
                mSearchRefreshBtn.setImageDrawable(isDay ? JarUtils
                        .getResources().getDrawable(
                                R.drawable.history_btn_selector) : JarUtils
                        .getResources()
                        .getDrawable(R.drawable.history_btn02));
            }
            mSpaceSearchListLayout.setBackgroundDrawable(isDay ? JarUtils
                    .getResources().getDrawable(R.drawable.alert_dialog_btn_left)
                    : JarUtils
                    .getResources()
                    .getDrawable(R.drawable.alert_dialog_bottom));

            mViaPtLayout.setBackgroundDrawable(isDay ? JarUtils.getResources()
                    .getDrawable(R.drawable.alert_dialog_btn_left) : JarUtils
                    .getResources()
                    .getDrawable(R.drawable.alert_dialog_bottom));

            mGasStationLayout.setBackgroundDrawable(isDay ? JarUtils
                    .getResources().getDrawable(R.drawable.cb1) : JarUtils
                    .getResources().getDrawable(R.drawable.cb1_1));
            mToiletLayout.setBackgroundDrawable(isDay ? JarUtils.getResources()
                    .getDrawable(R.drawable.cb1) : JarUtils.getResources()
                    .getDrawable(R.drawable.cb1_1));
            mServiceAreaLayout.setBackgroundDrawable(isDay ? JarUtils
                    .getResources().getDrawable(R.drawable.cb1) : JarUtils
                    .getResources().getDrawable(R.drawable.cb1_1));
            mParkingLayout.setBackgroundDrawable(isDay ? JarUtils
                    .getResources().getDrawable(R.drawable.cb1) : JarUtils
                    .getResources().getDrawable(R.drawable.cb1_1));

            mGasStationTV.setTextColor(isDay ? 0xff3f484b : 0xff88969e);
            mToiletTV.setTextColor(isDay ? 0xff3f484b : 0xff88969e);
            mServiceAreaTV.setTextColor(isDay ? 0xff3f484b : 0xff88969e);
            mParkingTV.setTextColor(isDay ? 0xff3f484b : 0xff88969e);
            mViaTV.setTextColor(isDay ? 0xff3f484b : 0xff7d8487);
            mViaPtDescTV.setTextColor(isDay ? 0xff333333 : 0xffb2ddc1);

            mToiletIV.setImageDrawable(isDay ? JarUtils.getResources()
                    .getDrawable(R.drawable.hlpgc) : JarUtils.getResources()
                    .getDrawable(R.drawable.hjtfg));
            mGasStationIV.setImageDrawable(isDay ? JarUtils.getResources()
                    .getDrawable(R.drawable.highlight) : JarUtils.getResources()
                    .getDrawable(R.drawable.hideimg2));
            mParkingIV.setImageDrawable(isDay ? JarUtils.getResources()
                    .getDrawable(R.drawable.history_btn) : JarUtils
                    .getResources().getDrawable(R.drawable.history_background));
            mServiceAreaIV.setImageDrawable(isDay ? JarUtils.getResources()
                    .getDrawable(R.drawable.hjbwx) : JarUtils.getResources()
                    .getDrawable(R.drawable.history_selector));

            mBackBtnTV.setTextColor(isDay ? 0xff3f484b : 0xff88969e);

            // Divider lines are updated one by one, and any divider missing from the layout is
            // skipped.
            for (int i = 0; i < mLineVerticalIVs.length; i++) {
                if (mLineVerticalIVs[i] != null) {
                    mLineVerticalIVs[i].setBackgroundDrawable(isDay ? JarUtils
                            .getResources().getDrawable(R.drawable.head)
                            : JarUtils.getResources().getDrawable(R.drawable.head_image_add_serialno_successed));
                }
            }
        }
    }

    /*
     * 已开始过搜索时重新搜索
     */
    public void searchSpace() {
        // Repeats the last category search; before the first success it does nothing.
        if (mbSearchStarted) {
            mySearchSpace();
        }
    }

    /**
     * Replaces only the image, not the background. mSearchRefreshBtn must already be bound, which
     * the constructor ensures before its first call.
     */
    public void setSearchRefreshIcon(int id) {
        Drawable d = JarUtils.getResources().getDrawable(id);
        mSearchRefreshBtn.setImageDrawable(d);
    }

    /**
     *  显示/隐藏搜索按钮
     */
    public void showRefreshSearchBtn(boolean show){
        // Hiding uses GONE, so the button gives up its layout space. The constructor's initial
        // hidden state uses INVISIBLE instead.
        if (mSearchRefreshBtn != null){
            if (show){
                mSearchRefreshBtn.setVisibility(View.VISIBLE);
            }else {
                mSearchRefreshBtn.setVisibility(View.GONE);
            }
        }
    }
}
