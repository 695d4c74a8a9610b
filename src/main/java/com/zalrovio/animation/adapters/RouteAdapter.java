/*
 * Feeds a list of route books to a list view, where position 0 becomes a weekly summary cover
 * (remaining fuel budget, E-dog toggle, week paging, banner carousel) and each later position
 * shows one driving record with its map thumbnail, times, costs and action buttons. getView picks
 * the layout by position, binds a RouteViewHolder through bindHolder, and on every fresh cover
 * bind loops over all later routes to build the weekly totals. The public methods serve the
 * listeners, thread and receiver that receive this adapter, and they share selectedRoute, userInfo
 * and routes with it. Several fields are static (edogState, uploadCount, progress, loadingDialog,
 * coverHolder, handler), so every instance of the adapter sees the same values. The constructor
 * registers a broadcast receiver on the given context, and release must later be called on that
 * same context.
 */
package com.zalrovio.animation.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalrovio.dao.BannerDao;
import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.dao.RouteBookDataDao;
import com.zalrovio.dao.RouteBookDetailDao;
import com.zalrovio.dao.StatisticsMonthDao;
import com.zalrovio.dao.ToastDao;
import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Banner;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.entity.Cs_routebookdata_detail;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.KmToast;
import com.zalrovio.entity.StatisticsMonth;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.CameraActivity;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.MainActivity;
import com.zalrovio.frame.PublicActivity;
import com.zalrovio.frame.R;
import com.zalrovio.frm.driver.DriverTab2Activity;
import com.zalrovio.frm.driver.DriverTab4Service0;
import com.zalrovio.frm.map.MapResultActivity;
import com.zalrovio.frm.roadbook.RoadBookReviewActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.FileUtil;
import com.zalrovio.util.ForumApi;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;
import com.zalrovio.util.TrafficUtil;
import com.zalrovio.view.ChildViewPager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 路书列表适配器：第一项为本周汇总，其余各项为行车记录。
 */
public final class RouteAdapter extends BaseAdapter {

    /**
     * Each DAO is created once per adapter and reused by getDownloadStats, updateNewFlags,
     * openRouteMap, toggleShare and openRouteReview.
     */
    CarRouteDao carRouteDao = new CarRouteDao();// 默认数据库对象
    RouteBookDataDao routeBookDataDao = new RouteBookDataDao();
    RouteBookDetailDao routeBookDetailDao = new RouteBookDetailDao();

    /**
     * hasPrev and hasNext are recomputed only when the cover row is freshly inflated in getView,
     * and they decide whether the week paging buttons are enabled.
     */
    boolean hasPrev = true;// 前页的walk有数据
    boolean hasNext = true;// 后页的walk有数据
    /**
     * Static, so every adapter instance shares one value. getView maps 1 to checked and still, -1
     * to unchecked and still, and 0 to checked and blinking; any other value leaves the toggle as
     * it was.
     */
    static int edogState = -1;// 默认edog没有打开
    /**
     * openRouteReview uses this as the base when no user record is found, appending the route's
     * share URL to it.
     */
    String forumUrl = "http://bbs.roadclub.example/forum.php?mod=viewthread&tid=";

    /**
     * openRouteReview joins these three pieces in order: prefix, user id, middle, keys parameter,
     * suffix, then the route's share URL.
     */
    private String loginUrlPrefix = "http://bbs.roadclub.example/kifacetwo.php?act=loginsin&username=";
    private String loginUrlMiddle = "&password=&keysparm=";
    private String loginUrlSuffix = "&url=forum.php?mod=viewthread_tid=";
    /**
     * Root of external storage; getView looks up map thumbnails under it, in a different directory
     * from roadbookDir.
     */
    private String sdCardPath = Environment.getExternalStorageDirectory().getPath();// 当前路径
    Context context;
    private Resources resources;
    List<Cs_car_route> routes;// 路书 信息
    Cs_car_route selectedRoute;
    /**
     * Assigned only when a record row is freshly inflated, so it holds the last position that was
     * inflated, not the row the user tapped.
     */
    int currentPosition;// 当前选中的position
    int selectedPosition;// 分享的路书的position
    private RouteViewHolder holder;
    private Animation carTipAnimation;// 汽车动画
    /**
     * Static counters. showRoadbookDialog sets uploadCount to the file count it finds, and
     * startEditing resets progress to 0 before showing it as a percentage.
     */
    public static int uploadCount = 0;// 要处理的路书文件数量
    public static int progress = 0;// 进度数
    /**
     * Filled in the constructor from the display metrics, for example 1.5 on a screen that scales
     * 1 dp to 1.5 px.
     */
    public float density = 0.0f;// 当前屏幕密度
    private StatusBroadcastReceiver actionReceiver;// 广播接收者
    /**
     * getDownloadStats builds every map and detail file path by appending the stored file name to
     * this directory.
     */
    private String roadbookDir = Environment.getExternalStorageDirectory().toString()
                    + "/.zalrovio/roadbookdata/";// 路书路径
    /**
     * Static, and replaced by a new dialog on each startEditing call, so only the most recent
     * dialog is reachable through it.
     */
    static LoadingDialog loadingDialog;// 加载
    // 轮播
    AutoScrollTimer bannerSwitcher = new AutoScrollTimer(this);// 切换大图（广告）
    /**
     * Stays -1 until loadBanners runs. After that it equals the number of banners whose image file
     * exists, which can be fewer than banners.size().
     */
    int bannerCount = -1;// banner的数量
    /**
     * Index of the banner whose dot updateDots paints white; loadBanners resets it to 0 on each
     * reload.
     */
    int currentBanner = 0;
    ArrayList<ImageView> bannerViews = new ArrayList<ImageView>();// 当前大图列表
    /**
     * Kept in step with bannerViews because loadBanners appends to both lists in the same
     * iteration, so index i of each list refers to the same banner.
     */
    List<String> bannerUrls = new ArrayList<String>();// 大图链接
    Cs_user_info userInfo;// 用户基础数据表对象
    BannerDao bannerDao = new BannerDao();// 初始图数据库对象
    /**
     * Loaded once in the constructor. loadBanners iterates it directly, so a null list there would
     * throw when the cover row binds.
     */
    List<Banner> banners = null;// 初始图List
    EditText editText;
    private List<ImageView> dotViews = new ArrayList<ImageView>();// 点容器
    String pendingText;
    /**
     * Taken from the constructor's third argument. It decides whether loadBanners and getView show
     * the banner layout or only the button that opens it.
     */
    boolean showBanner = false;
    /**
     * A "0" pattern prints a whole number using DecimalFormat's default half-even rounding, so
     * 77.5 becomes "78" and 76.5 becomes "76".
     */
    private DecimalFormat intFormat = new DecimalFormat("0");// 格式转换
    private DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");// 格式转换
    /**
     * Parses the stored start and end strings of each route. A parse failure is caught in getView,
     * where it skips only the step that needed the date.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 格式转换
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");// 格式转换
    /**
     * Used only to reformat a parsed start or end time for display on a record row.
     */
    SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");// 格式转换
    Handler bannerHandler = new MessageHandler(this);// 切换大图（广告）句柄
    /**
     * Copied from the activity's pageIndex when the cover row is inflated. The previous and next
     * week checks use currentPage - 1 and currentPage + 1.
     */
    int currentPage;
    /**
     * Static, and set each time the cover row is freshly inflated. loadBanners and setupDots
     * dereference it, so they can run only after getView has bound position 0 at least once.
     */
    static RouteViewHolder coverHolder;// 封面Holder
    ForumApi forumApi;// 论坛Api
    Dialog dialog;// 对话框
    CheckBox checkBox;
    /**
     * refreshBudgetText writes to this view only when it is non-null and otherwise does nothing.
     */
    TextView oilTextView;// 油量Text
    /**
     * Icon edge length in dp. iconSizePx turns it into pixels for the four top drawables on the
     * cover buttons.
     */
    private static final int ICON_ICON_DP_SIZE = 47;
    public static Handler handler = new ProgressHandler();// 句柄

    /**
     * 计算平均值（逐项取整累加，整数相除）
     * 
     * @param dataList
     * @return
     */
    private static double averageDoubles(List<Double> dataList) {
        // The running sum is cast to int after every addition, so each fraction is dropped as it
        // is added. The division is int by int, and the whole-number quotient is then widened to
        // double. Example: 10.9 and 20.9 give 10, then (int)30.9 = 30, and 30 / 2 = 15.0. An empty
        // list divides by zero and throws ArithmeticException, which is why getView calls this
        // only when the list is non-empty.
        int result = 0;
        for (double item : dataList) {
            result = (int) (result + item);
        }
        return result / dataList.size();
    }

    /**
     * 创建加载页面
     * 
     * @param context 当前窗口句柄
     * @return
     */
    public static LoadingDialog createLoadingDialog(Context context) {
        // showLoading creates the dialog and this method marks it cancelable. startEditing later
        // switches it to non-cancelable once the dialog is showing.
        LoadingDialog loadingDialog = LoadingDialog.showLoading(context);
        loadingDialog.setCancelable(true);
        return loadingDialog;
    }

    /**
     * 绑定每一行中的view
     * 
     * @param holder
     * @param view
     */
    private static void bindHolder(RouteViewHolder holder, View view) {

        // One binder serves both the cover layout and the record layout. findViewById returns null
        // for an id that the inflated layout lacks, which is why getView null-checks vPath1 and
        // the two moment dots before using them.
        holder.routeAllInfo = (RelativeLayout)view.findViewById(R.id.routeAllInfo);
        holder.oilText = (TextView)view.findViewById(R.id.oilText);// 获取油量Text
        holder.speedAvg = (TextView)view.findViewById(R.id.txtSpeedAvg);// 平均速度 用于本周首页汇总
        holder.oilFee = (TextView)view.findViewById(R.id.txtOilFee);// 油费 用于本周首页汇总
        holder.time = (TextView)view.findViewById(R.id.txtTime);// 时间 用于本周首页汇总
        holder.length = (TextView)view.findViewById(R.id.txtLeng);// 里程 用于本周首页汇总
        holder.score = (TextView)view.findViewById(R.id.txtScore);// 能量 用于本周首页汇总
        holder.prevButton = (ImageView)view.findViewById(R.id.txtUp);// 向上
        holder.now = (TextView)view.findViewById(R.id.txtNow);// 当前
        holder.nextButton = (ImageView)view.findViewById(R.id.txtNext);// 向下
        holder.selectTime = view.findViewById(R.id.selectTime);// 日历
        holder.roadbookButton = (Button)view.findViewById(R.id.btnRoadbook);// 打开路书
        holder.carStateButton = (Button)view.findViewById(R.id.btnCarState);// 汽车状态
        holder.jifenButton = (Button)view.findViewById(R.id.btnJifen);// 积分
        holder.edogButton = (ToggleButton)view.findViewById(R.id.btnEdog);// EDOG
        holder.arTime = (TextView)view.findViewById(R.id.arTime);// 结束时间
        holder.stTime = (TextView)view.findViewById(R.id.stTime);// 开始时间
        // authorName and authorTextView are both bound to the same view id, so they refer to the
        // same TextView.
        holder.authorName = (TextView)view.findViewById(R.id.mixed_feed_authorname);// 地图名称
        holder.shareButton = (Button)view.findViewById(R.id.share_bbs_image);// 分享路书
        holder.commentButton = (Button)view.findViewById(R.id.comment_image);// 评论
        holder.delButton = (Button)view.findViewById(R.id.btnDel);// 删除
        holder.moreButton = (Button)view.findViewById(R.id.btnMore);// 更多
        holder.photo = (ImageView)view.findViewById(R.id.photo);// 图片
        holder.mapName = (TextView)view.findViewById(R.id.mapName);// 地图名称
        holder.photoTxtId = (TextView)view.findViewById(R.id.phototxtid);// 相机TxtId
        holder.photoTxt = (TextView)view.findViewById(R.id.phototxt);// 相机消息提示
        holder.comment = (TextView)view.findViewById(R.id.comment);// 顶栏第一行的地址
        holder.comment2 = (TextView)view.findViewById(R.id.comment2);// 顶栏第二行的地址
        holder.goText = (TextView)view.findViewById(R.id.txtGo);// 急加速
        holder.reddText = (TextView)view.findViewById(R.id.txtRedd);// 二氧化碳排放
        holder.vPath1 = view.findViewById(R.id.vPath1);
        holder.firstCar = view.findViewById(R.id.firstCar);// 开着汽车的图标
        holder.car = view.findViewById(R.id.car);// 汽车
        holder.authorTextView = (TextView)view.findViewById(R.id.mixed_feed_authorname);// 地图名称
        holder.momentDot1 = view.findViewById(R.id.moment_smalldot_1);
        holder.momentDot = view.findViewById(R.id.moment_smalldot);
        holder.routeInfo = view.findViewById(R.id.routeInfo);// 行车信息
        holder.routeDot = (ImageView)view.findViewById(R.id.route_dot);// 点
        holder.carRun1 = (ImageView)view.findViewById(R.id.carrun1);// 活动
        holder.carRun2 = (ImageView)view.findViewById(R.id.carrun2);// 汽车活动
        holder.noMapText = (TextView)view.findViewById(R.id.txtNomap);// 无地图
        holder.refreshButton = (ImageView)view.findViewById(R.id.refreshbtn);// 刷新路书
        holder.detailButton = (Button)view.findViewById(R.id.detail_image);
        holder.photoButton = (Button)view.findViewById(R.id.photo_image);// 路书——相册
        holder.reddInWeekText = (TextView)view.findViewById(R.id.txtReddInWeek);
        // 广告相关
        holder.bannerLayout = (FrameLayout)view.findViewById(R.id.banner_layout);
        holder.viewPager = (ChildViewPager)view.findViewById(R.id.viewPager);
        holder.dotGroup = (LinearLayout)view.findViewById(R.id.dotgroup);
        holder.bannerExit = (ImageView)view.findViewById(R.id.bunner_exit);// 广告退出按钮
        holder.openBanner = (ImageView)view.findViewById(R.id.openbanner);
    }

    /**
     * 是否为有效ID（非空且不为"-1"）
     */
    static boolean isValidId(String id) {
        // Only the empty string and "-1" are rejected here. "0", "-2" and "-3" pass, unlike the
        // inline checks elsewhere in this class that also exclude them.
        return !StringUtils2.isEmpty(id) && !"-1".equals(id);
    }

    /**
     * 统计路书在本地的文件
     * 
     * @param Cs_car_route 路书
     * @param mod 0：只统计修改过的文件；其他：统计全部文件
     * @return {文件数, 文件大小}
     */
    private int[] getDownloadStats(Cs_car_route Cs_car_route, int mod) {
        // With mod 0 only files whose change_status is 1 are counted; any other mod counts every
        // file that exists. Example: a changed 2000-byte map, a changed 500-byte detail and an
        // unchanged 300-byte detail give {2, 2500} with mod 0 and {3, 2800} otherwise.
        int downloadedCount;// 文件数
        int downloadedSize;// 文件大小
        if (mod == 0) {
            File mapFile = new File(roadbookDir + Cs_car_route.getMapName());
            // 只有被修改过才统计
            if (mapFile.exists() && Cs_car_route.getChange_status() == 1) {
                downloadedSize = (int) mapFile.length();
                downloadedCount = 1;
            } else {
                downloadedSize = 0;
                downloadedCount = 0;
            }
            // Each data row of the route is read from the DAO, and each of its detail rows is
            // queried in turn; every detail file name is resolved against roadbookDir.
            for (Cs_routebookdata data : routeBookDataDao.findByRouteId(Cs_car_route.getId())) {
                for (Cs_routebookdata_detail detail : routeBookDetailDao.findByDataId(data.getData_id())) {
                    File detailFile = new File(roadbookDir + detail.getFilename());
                    if (detailFile.exists() && detail.getChange_status() == 1) {
                        downloadedCount++;
                        // The compound assignment narrows the long file length back to int, so
                        // totals above Integer.MAX_VALUE wrap to negative numbers.
                        downloadedSize += detailFile.length();
                    }
                }
            }
            return new int[] {downloadedCount, downloadedSize };
        }
        // The path for any non-zero mode is the same walk as above, except that change_status is
        // not checked for the map or the details.
        File mapFile = new File(roadbookDir + Cs_car_route.getMapName());
        if (mapFile.exists()) {
            downloadedSize = (int) mapFile.length();
            downloadedCount = 1;
        } else {
            downloadedSize = 0;
            downloadedCount = 0;
        }
        for (Cs_routebookdata data : routeBookDataDao.findByRouteId(Cs_car_route.getId())) {
            for (Cs_routebookdata_detail detail : routeBookDetailDao.findByDataId(data.getData_id())) {
                File detailFile = new File(roadbookDir + detail.getFilename());
                if (detailFile.exists()) {
                    downloadedCount++;
                    downloadedSize += detailFile.length();
                }
            }
        }
        return new int[] {downloadedCount, downloadedSize };
    }

    /**
     * 计算平均值（整数相除）
     * 
     * @param dataList
     * @return
     */
    private static double averageInts(List<Integer> dataList) {
        // Sums the values as int and divides by the list size as int, so the fraction is dropped
        // before widening to double. Example: 70 and 85 give 155 / 2 = 77, returned as 77.0. An
        // empty list throws ArithmeticException.
        int result = 0;
        for (Integer item : dataList) {
            result = item.intValue() + result;
        }
        return result / dataList.size();
    }

    /**
     * DP单位坐标
     * 
     * @param context
     * @return
     */
    private static int iconSizePx(Context context) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5, 1.5 × 47 =
        // 70.5, plus 0.5 gives 71.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(scale * ICON_ICON_DP_SIZE + 0.5f);
    }

    /**
     * 开启线程编辑路书数据
     * 
     * @param mod
     */
    void startEditing(boolean mod) {
        // The dialog is attached to the parent of the hosting activity, so context must be a
        // PublicActivity that has a parent, or the cast fails.
        loadingDialog = createLoadingDialog(((PublicActivity)context).getParent());
        loadingDialog.show();
        // progress is reset before the first message is built, so the dialog starts at 0% even
        // when a previous run left a higher value.
        progress = 0;
        LoadingDialog.updateMessage("正在为您编辑数据,已完成" + progress + "%");
        // Made non-cancelable only after it is shown, and its key events go to BlockKeyListener,
        // which receives this adapter.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new BlockKeyListener(this));
        // The share thread receives this adapter and the mod flag, and it starts only after the
        // dialog is visible.
        new ShareRouteThread(this, mod, (byte) 0).start();
    }

    /**
     * 加载广告图
     */
    final void loadBanners() {

        // The old image drawables are cleared before the list is dropped. The list is then rebuilt
        // from banners, skipping any banner whose image file is missing.
        for (int i = 0; i < bannerViews.size(); i++) {
            bannerViews.get(i).setImageResource(0);
        }
        if (bannerViews.size() > 0) {
            bannerViews.clear();
        }
        bannerUrls.clear();
        for (Banner banner : banners) {
            // 广告图片存在的场合
            if (FileUtil.fileExists("/mnt/sdcard/.zalrovio/banner/" + banner.getImg())) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                bannerViews.add(imageView);
                // The view and its click URL are appended in the same pass, which keeps
                // bannerViews and bannerUrls index-aligned for the pager and the link handler.
                MainActivity.imageLoader.get("2@/mnt/sdcard/.zalrovio/banner/"
                                + banner.getImg(), imageView);
                bannerUrls.add(banner.getUrl());
            }
        }
        // When no banner file exists, bannerCount becomes 0 and nothing below runs; getView then
        // hides both banner views.
        bannerCount = bannerViews.size();// 大图数量
        currentBanner = 0;// 当前为0
        if (bannerCount > 0) {// 有数据的场合
            setupDots();// 设定点
            // Each reload installs a fresh pager adapter and page listener, both of which receive
            // this adapter.
            coverHolder.viewPager.setAdapter(new PagePagerAdapter(this));// 显示图片
            coverHolder.viewPager.setOnPageChangeListener(new PageChangeListener(this));
            if (showBanner) {// 显示广告
                bannerSwitcher.start();
                coverHolder.bannerLayout.setVisibility(View.VISIBLE);
                coverHolder.openBanner.setVisibility(View.INVISIBLE);
            } else {
                coverHolder.openBanner.setVisibility(View.VISIBLE);
                coverHolder.bannerLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setupDots() {
        // Old dots are blanked and removed only when there are any. One black dot with 6 px right
        // padding is then added per banner, and updateDots whitens the dot at currentBanner, so
        // bannerCount must already be set.
        for (int i = 0; i < dotViews.size(); i++) {
            dotViews.get(i).setImageResource(0);
        }
        if (dotViews.size() > 0) {
            dotViews.clear();
            coverHolder.dotGroup.removeAllViews();
        }
        for (int i = 0; i < bannerCount; i++) {
            ImageView view = new ImageView(context);
            view.setPadding(0, 0, 6, 0);
            view.setImageResource(R.drawable.guide_dot_black);
            coverHolder.dotGroup.addView(view);
            dotViews.add(view);
        }
        updateDots();
        coverHolder.viewPager.setPagerListener(new LinkClickHandler(this));
    }

    /**
     * 计算剩余经费
     * 
     * @return 经费
     */
    private int calcBudgetLeft() {
        // The budget string from the user settings is parsed as a double, and a non-numeric value
        // throws NumberFormatException.
        double postageBudget = Double.parseDouble(ExitApplication.getInstance().getUserSetting().getPostageBudge());
        String carId = "-1";
        // Falls back to car id "-1" when there is no user record or the user's car id is null or
        // empty, and the month key is the current month formatted as yyyy-MM.
        if (userInfo != null) {
            if (userInfo.getCar_id() != null && !"".equals(userInfo.getCar_id())) {
                carId = userInfo.getCar_id();
            }
        }
        StatisticsMonth statistics = new StatisticsMonthDao().findMonth(TimeUtil.formatNow("yyyy-MM")
                        + "", getUserId(), carId);
        // 已经花费
        double total = statistics == null ? 0 : statistics.getMomey();
        // Subtracts this month's spending (0 when no statistics row exists) and rounds half up.
        // Example: 1500 - 1234.6 = 265.4, which rounds to 265, and 100 - 100.5 = -0.5, which
        // rounds to 0.
        return (int)Math.round(postageBudget - total);
    }

    /**
     * 没有行车记录时提示，否则打开日期选择界面
     */
    void showDateWidget() {
        // A non-empty first end date on the activity is taken to mean that driving records exist;
        // without one, a no-record dialog is shown instead of the date picker.
        if (((PublicActivity)context).lastEndDate != null && !((PublicActivity)context).lastEndDate.equals("")) {
            // The picker receives lastEndDate as its start date and previousEndDate as its end
            // date.
            Intent intent = new Intent(context, DateWidgetRouteActivity.class);
            intent.putExtra("startDate", ((PublicActivity)context).lastEndDate);
            intent.putExtra("endDate", ((PublicActivity)context).previousEndDate);
            context.startActivity(intent);
        } else {
            // The dialog is stored in the field and built on the parent activity, and its only
            // button is wired to CancelTaskClickListener, which receives this adapter.
            dialog = new Dialog(((PublicActivity)context).getParent(), R.style.dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
            ((TextView)view.findViewById(R.id.title)).setText(R.string.dialogtitle);
            ((TextView)view.findViewById(R.id.content)).setText(R.string.publicadapter_nodrivingrecord);
            ((Button)view.findViewById(R.id.btn_sure)).setOnClickListener(new CancelTaskClickListener(this));
            dialog.setContentView(view);
            dialog.show();
        }
    }

    /**
     * 计算剩余经费
     * 
     * @return 经费
     */
    public final int remainingBudget(double totalBudget) {
        // Same lookup and rounding as calcBudgetLeft, but the budget is passed in by the caller
        // instead of being parsed from the user settings.
        String carId = "-1";
        if (userInfo != null) {
            if (userInfo.getCar_id() != null && !"".equals(userInfo.getCar_id())) {
                carId = userInfo.getCar_id();
            }
        }
        StatisticsMonth statistics = new StatisticsMonthDao().findMonth(TimeUtil.formatNow("yyyy-MM")
                        + "", getUserId(), carId);
        // 已经花费
        double total = statistics == null ? 0 : statistics.getMomey();
        return (int)Math.round(totalBudget - total);
    }

    /**
     * 刷新本月所剩余的总值
     */
    public final void refreshBudgetText() {
        // Positive values are drawn in green and zero or negative values in red, each at alpha 100
        // out of 255, which matches the cover row colours in getView.
        int budgetLeft = calcBudgetLeft();
        if (budgetLeft > 0) {
            if (oilTextView != null) {
                oilTextView.setTextColor(Color.argb(100, 0x02, 0xC1, 0x9F));
                oilTextView.setText(Math.round(budgetLeft) + "");
            }
        } else {
            if (oilTextView != null) {
                oilTextView.setTextColor(Color.argb(100, 0xFC, 0x08, 0x19));
                oilTextView.setText(Math.round(budgetLeft) + "");
            }
        }
    }

    /**
     * 删除路书之前的操作
     * 
     * @param position 当前选中项的index
     */
    public final void showDeleteDialog(int position) {
        // Routes whose id is "0", "-1", "-2" or "-3" get no dialog, so the call does nothing for
        // them. A null id throws NullPointerException.
        Cs_car_route Cs_car_route = routes.get(position);
        if (!Cs_car_route.getId().equals("0") && !Cs_car_route.getId().equals("-1") && !Cs_car_route.getId().equals("-2") && !Cs_car_route.getId().equals("-3")) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(((PublicActivity)context).getParent(), (byte) 0);
            alertDialogBuilder.setFlagIcon();
            // The dialog cannot be dismissed except by its buttons. The confirm listener receives
            // the route and its position, and the cancel listener receives only this adapter.
            alertDialogBuilder.setTitleRes(R.string.dialogtitle)
                .setMessageRes(R.string.dialogdel)
                .setCancelableFlag(false)
                .setPositiveResButton(R.string.ok, new DeleteRouteConfirmListener(this, Cs_car_route, position))
                .setNegativeResButton(R.string.cancel, new CancelDialogListener(this));
            alertDialogBuilder.show();
        }
    }

    /**
     * 点击Edog开关时的处理
     * 
     * @param level
     * @param edogButton
     */
    public final void handleEdogToggle(String level, ToggleButton edogButton) {
        ToastDao toastDao = new ToastDao();
        // The toast text is used only when a row exists for this level and both its hasflag and
        // showflag are non-zero; otherwise content stays empty.
        KmToast kmToast = toastDao.findToastByName(level);
        String content = "";
        if (kmToast != null) {
            if (kmToast.getHasflag() != 0 && kmToast.getShowflag() != 0) {
                content = kmToast.getContent();
            }
        }
        if (!"".equals(content)) {
            // 弹出开关
            new AlertDialogBuilder(context, (byte) 0).setInverseBackground(true)
                .setMessageText(content)
                .setPositiveResButton(R.string.iknow, new EdogConfirmListener(this, toastDao, level, edogButton))
                .setNegativeButtonText("确定", new EdogCancelListener(this, edogButton))
                .show();
        } else {
            // Without a message, the start request is broadcast at once and the toggle is
            // unchecked. getView later sets its real state from edogState.
            Intent intent = new Intent();
            intent.setAction("km.location.startEdog");
            context.sendBroadcast(intent);
            edogButton.setChecked(false);
        }
    }

    public final void showRoadbookDialog(boolean mod) {
        String message = "";
        String infoFormat = context.getResources().getString(R.string.roadbook1_xml_22);
        // selectedRoute must already be set (openRouteReview assigns it), or this throws. A route
        // that has not been shared counts every existing file (mode 1), and a shared one counts
        // only changed files (mode 0).
        if (StringUtils2.isEmpty(selectedRoute.getShareUrl())) { // 未分享
            int[] stats = getDownloadStats(selectedRoute, 1);
            // uploadCount is static and is read outside this method, so it must be set before
            // startEditing or the confirm dialog.
            uploadCount = stats[0];// 路书文件数
            message = String.format(infoFormat, uploadCount, FileUtil.formatFileSize(stats[1]));
        } else { // 已分享
            int[] stats = getDownloadStats(selectedRoute, 0);
            uploadCount = stats[0]; // 修改过的路书文件数
            message = String.format(infoFormat, uploadCount, FileUtil.formatFileSize(stats[1]));
        }
        // When there are no files to process, editing starts at once with no prompt. Otherwise the
        // user confirms a message that holds the file count and formatted size, and the confirm
        // listener receives mod.
        if (uploadCount == 0) {
            startEditing(mod);
        } else {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
            // 确认对话框
            alertDialogBuilder.setFlagIcon();
            alertDialogBuilder.setTitleRes(R.string.dialogtitle)
                .setMessageText(message)
                .setCancelableFlag(false)
                .setPositiveResButton(R.string.continue_use, new ToggleFlagListener(this, mod))
                .setNegativeResButton(R.string.cancel_use, new CloseDialogListener(this));
            alertDialogBuilder.show();
        }
    }

    public final String getUserId() {
        // Reads preference file "zalrovio" in mode 0. When no user id is stored it returns "-1",
        // so later queries run under that id.
        return ((PublicActivity)context).getSharedPreferences("zalrovio", 0).getString("userid", "-1");
    }

    /**
     * 打开路书显示
     * 
     * @param position 当前选中的路书index
     */
    public final void openRouteMap(int position) {
        // 记录基础流量
        TrafficUtil.baseTraffic = TrafficUtil.getAppTrafficBytes();
        // Uses the same four-id filter as showDeleteDialog. The traffic baseline above is recorded
        // before the filter, even for rows that open nothing.
        Cs_car_route Cs_car_route = routes.get(position);// 路书
        if (!Cs_car_route.getId().equals("0") && !Cs_car_route.getId().equals("-1") && !Cs_car_route.getId().equals("-2") && !Cs_car_route.getId().equals("-3")) {
            Intent intent = new Intent();
            intent.setClass(context, MapResultActivity.class);
            intent.putExtra("routeid", Cs_car_route.getId());
            intent.putExtra("objIndex", position);
            context.startActivity(intent);

            // 标记为已修改
            Cs_car_route.setChange_status(1);
            carRouteDao.update(Cs_car_route);
            notifyDataSetChanged();// 更新列表
        }
    }

    public final void toggleShare() {
        // A route that is already shared asks for confirmation before StartEditTaskListener runs.
        // Otherwise the share fields are cleared, change_status is set to 0, the route is saved
        // and a toast is shown.
        if (!StringUtils2.isEmpty(selectedRoute.getShareUrl())) { // 已分享时
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(((PublicActivity)context).getParent(), (byte) 0);
            alertDialogBuilder.setFlagIcon();
            alertDialogBuilder.setTitleRes(R.string.dialogtitle)
                .setMessageRes(R.string.menuwindow_14)
                .setCancelableFlag(false)
                .setPositiveResButton(R.string.ok, new StartEditTaskListener(this))
                .setNegativeResButton(R.string.cancel, new DismissDialogListener(this));
            alertDialogBuilder.show();
        } else { // 未分享时
            selectedRoute.setShareUrl(null);
            selectedRoute.setShareTitle(null);
            selectedRoute.setShareImg(null);
            selectedRoute.setChange_status(0);
            // 更新
            carRouteDao.update(selectedRoute);
            Toast.makeText(context,R.string.public_activity_04,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开驾驶界面
     */
    public final void openDriverTab(int position) {
        // Unlike the other open actions, no id filter is applied here, so the id is passed through
        // as stored.
        Cs_car_route Cs_car_route = routes.get(position);// 路书
        Intent intent = new Intent();
        intent.putExtra("routeid", Cs_car_route.getId());
        intent.setClass(context, DriverTab2Activity.class);
        context.startActivity(intent);
    }

    /**
     * 更新路书的新内容标记
     */
    public final void updateNewFlags() {
        // A route is flagged new when its own change_status is 1, or when any of its data rows or
        // any detail of those rows has status 1. Routes with an empty id or id "-1" keep their old
        // flag.
        if (routes == null || routes.size() == 0) {
            return;
        }
        for (Cs_car_route route : routes) {
            if (StringUtils2.isEmpty(route.getId()) || "-1".equals(route.getId().toString())) { // 没有路书
                continue;
            }
            // The flag is reset first, so a route with no changed parts ends the pass as not new.
            route.setNewflag(false);
            if (route.getChange_status() == 1) { // 修改过
                route.setNewflag(true);
                continue;
            }
            List<Cs_routebookdata> datas = routeBookDataDao.findByRouteId(route.getId());// 路书数据
            for (Object object : datas) {// 循环路书数据
                Cs_routebookdata data = (Cs_routebookdata)object;
                // This continue only skips the details of this one data row, and the outer loop
                // goes on to the next data row.
                if (data.getChange_status() == 1) { // 修改过
                    route.setNewflag(true);
                    continue;
                }
                // Details come from the data object's own list here, whereas getDownloadStats
                // queries them through the detail DAO.
                List<Cs_routebookdata_detail> details = data.getDetailList();// 路书详细
                for (Cs_routebookdata_detail detail : details) { // 循环路书详细
                    if (detail.getChange_status() == 1) {
                        route.setNewflag(true);
                    }
                }
            }
        }
    }

    /**
     * 打开相机界面
     */
    public final void openCamera(int position) {
        // Proceeds only while FileStorageUtil.mounted is false and sets it to true first, so
        // repeated calls return at once until something clears it. The flag is set even when the
        // id filter then opens nothing, and "-3" is not filtered here.
        if (!FileStorageUtil.mounted) {
            FileStorageUtil.mounted = true;
            Cs_car_route Cs_car_route = routes.get(position);
            if (!Cs_car_route.getId().equals("0") && !Cs_car_route.getId().equals("-1") && !Cs_car_route.getId().equals("-2")) {
                Intent intent = new Intent();
                intent.putExtra("routeid", Cs_car_route.getId());
                intent.putExtra("objIndex", position);
                intent.setClass(context, CameraActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 更新点的显示
     */
    public final void updateDots() {
        // Paints the dot at currentBanner white and every other dot black; a currentBanner outside
        // the dot range leaves all dots black.
        for (int i = 0; i < dotViews.size(); i++) {
            if (currentBanner == i) {
                dotViews.get(i).setImageResource(R.drawable.guide_dot_white);
            } else {
                dotViews.get(i).setImageResource(R.drawable.guide_dot_black);
            }
        }
    }

    public final void openRouteReview(int position) {
        // Re-reads the route for this user, replacing selectedRoute. Ids "0", "-1", "-2" and "-3"
        // return before any check or toast.
        selectedRoute = carRouteDao.findByIdAndUsid(routes.get(position).getId(), getUserId());// 根据ID查找路书
        if (selectedRoute.getId().equals("0") || selectedRoute.getId().equals("-1") || selectedRoute.getId().equals("-2") || selectedRoute.getId().equals("-3")) {
            return;
        }
        // Checks run in order (user record, then network, then share URL), and only the first
        // failing check shows a toast.
        userInfo = new UserInfoDao().findUserById(getUserId());
        if (userInfo == null) {
            Toast.makeText(context, R.string.toastreguser, Toast.LENGTH_SHORT).show();
        } else if (!CommonUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.network_unable_connect, Toast.LENGTH_SHORT).show();
        } else if (StringUtils2.isEmpty(selectedRoute.getShareUrl())) {
            Toast.makeText(context, R.string.comment_01, Toast.LENGTH_SHORT).show(); // 先分享路书后才能评论
        } else {
            // 修改上次点查看评论的时间
            if (selectedRoute != null) {
                // Stores the review time in whole seconds since the epoch and sets change_status
                // to 0 before saving, so this save does not count as a change for updateNewFlags
                // or getDownloadStats.
                selectedRoute.setReviewTime(new Date().getTime() / 1000);
                selectedRoute.setChange_status(0);// 不进行更新
                // 数据库更新
                carRouteDao.update(selectedRoute);
            }
            new ForumApi();
            // The keys parameter is built from the stored user id. The login URL is used when a
            // user record exists, and the plain forum URL plus the share URL is used otherwise.
            String keysParam = ForumApi.buildKeysParam(getUserId());
            Intent intent = new Intent();
            Cs_user_info userInfo1 = new UserInfoDao().findUserById(getUserId());
            if (userInfo1 != null) {
                intent.putExtra("url", loginUrlPrefix
                                + userInfo1.getUser_id() + loginUrlMiddle + keysParam
                                + loginUrlSuffix + selectedRoute.getShareUrl());
            } else {
                intent.putExtra("url", forumUrl + selectedRoute.getShareUrl());
            }
            intent.setClass(context, RoadBookReviewActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Unregisters the receiver that the constructor registered, once this adapter is replaced or
     * its activity is destroyed.
     */
    public final void release() {
        // Unregistering a receiver that is not registered on this context throws
        // IllegalArgumentException, so this must run once for each construction.
        context.unregisterReceiver(actionReceiver);
    }

    /**
     * The receiver is registered on the given context here, so it stays registered until it is
     * unregistered on that same context by release.
     */
    public RouteAdapter(Context context, List<Cs_car_route> routes, boolean guanggao) {
        // context must be assigned first because getUserId reads preferences through it to load
        // userInfo.
        this.context = context;
        this.routes = routes;
        this.resources = context.getResources();
        userInfo = new UserInfoDao().findUserById(getUserId());// 用户基础数据表
        banners = bannerDao.getAll();
        forumApi = new ForumApi();
        showBanner = guanggao;
        carTipAnimation = AnimationUtils.loadAnimation(context, R.anim.route_car_tip);// 汽车动画
        carTipAnimation.setInterpolator(new LinearInterpolator());// 匀速变化
        // The receiver listens for five actions covering E-dog start and stop, the camera, the oil
        // budget and banner updates, and it receives this adapter.
        actionReceiver = new StatusBroadcastReceiver(this, (byte) 0);
        IntentFilter intent = new IntentFilter();
        // 广播消息
        intent.addAction("km.edog.startService");
        intent.addAction("km.edog.stopService");
        intent.addAction("km.location.camera.gps2");
        intent.addAction("km.set.oilbudget");
        intent.addAction("update.banner");
        context.registerReceiver(actionReceiver, intent);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
    }

    @Override
    public final int getCount() {
        // Every entry counts, including the cover at index 0, so routes must contain at least that
        // entry before the list binds.
        return routes.size();
    }

    @Override
    public final Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Item ids are list positions, so they change when routes is reordered.
        return position;
    }

    /**
     * 每一次显示一条walk的所有状态到屏幕时 都会调用到该方法。
     * 
     * @param position 当前显示状态的索引
     * @param convertView 构造新view或已生成的变量
     * @param parent 父视图
     * @return
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // calcBudgetLeft runs on every bind of every row, so each bind queries this month's
        // statistics.
        Cs_car_route Cs_car_route = routes.get(position);// 获得路书数据
        int budgetLeft = calcBudgetLeft();// 剩余经费
        if (position == 0) {// 本周首页
            // A recycled view is reused only when its holder was built for this exact position;
            // otherwise a new view is inflated. The assignment inside the condition also updates
            // the holder field as a side effect.
            if (convertView == null || (holder = (RouteViewHolder)convertView.getTag()).position != position) {
                holder = new RouteViewHolder();// 创建一个ViewHolder类，用于管理显示每一个walk的组件
                holder.position = position;// 设定位置
                convertView = LayoutInflater.from(context).inflate(R.layout.mixed_feed_cover_row, null);
                convertView.setTag(holder);// 为该view设定显示的Tag
                bindHolder(holder, convertView);// 将所有View绑定.
                // coverHolder must be assigned before loadBanners, which reads the pager, dots and
                // banner views through it.
                coverHolder = holder;
                loadBanners(); // 初始化广告
                // 广告
                if (bannerCount > 0) {
                    if (showBanner) {
                        coverHolder.bannerLayout.setVisibility(View.VISIBLE);
                        coverHolder.openBanner.setVisibility(View.INVISIBLE);
                    } else {
                        coverHolder.openBanner.setVisibility(View.VISIBLE);
                        coverHolder.bannerLayout.setVisibility(View.INVISIBLE);
                    }
                    // 关闭
                    coverHolder.bannerExit.setOnClickListener(new ShowListViewListener(this));
                    // 开启
                    coverHolder.openBanner.setOnClickListener(new ShowEditListener(this));
                } else {
                    coverHolder.openBanner.setVisibility(View.INVISIBLE);
                    coverHolder.bannerLayout.setVisibility(View.INVISIBLE);
                }
                holder.score.setOnClickListener(new OpenScoreLevelListener(this));
                // 前后页是否有数据
                currentPage = ((PublicActivity)context).pageIndex;
                hasPrev = carRouteDao.hasWeekRecords(currentPage - 1, getUserId(), 2);
                hasNext = carRouteDao.hasWeekRecords(currentPage + 1, getUserId(), 1);
                if (!hasPrev) {
                    holder.prevButton.setEnabled(false);
                } else {
                    holder.prevButton.setImageResource(R.drawable.prev_selector);
                    holder.prevButton.setEnabled(true);
                }
                // Next is disabled only when no later records exist and the page is 0. On any
                // other page it stays enabled even with no data.
                if (!hasNext && currentPage == 0) {
                    holder.nextButton.setEnabled(false);
                } else {
                    holder.nextButton.setImageResource(R.drawable.next_selector);
                    holder.nextButton.setEnabled(true);
                }
                holder.now.setOnClickListener(new ResetPageListener(this));
                holder.prevButton.setOnClickListener(new PrevPageClickListener(this, holder.prevButton));
                holder.nextButton.setOnClickListener(new NextPageClickListener(this, holder.nextButton));
                holder.selectTime.setOnClickListener(new RefreshClickListener(this));
                // 设定按钮图标大小
                Drawable[] roadbookDrawables = holder.roadbookButton.getCompoundDrawables();
                roadbookDrawables[1].setBounds(0, 0, iconSizePx(context), iconSizePx(context));
                holder.roadbookButton.setCompoundDrawables(roadbookDrawables[0], roadbookDrawables[1], roadbookDrawables[2],
                        roadbookDrawables[3]);
                Drawable[] carStateDrawables = holder.carStateButton.getCompoundDrawables();
                carStateDrawables[1].setBounds(0, 0, iconSizePx(context), iconSizePx(context));
                holder.carStateButton.setCompoundDrawables(carStateDrawables[0], carStateDrawables[1], carStateDrawables[2],
                        carStateDrawables[3]);
                Drawable[] jifenDrawables = holder.jifenButton.getCompoundDrawables();
                jifenDrawables[1].setBounds(0, 0, iconSizePx(context), iconSizePx(context));
                holder.jifenButton.setCompoundDrawables(jifenDrawables[0], jifenDrawables[1], jifenDrawables[2],
                        jifenDrawables[3]);
                Drawable[] edogDrawables = holder.edogButton.getCompoundDrawables();
                edogDrawables[1].setBounds(0, 0, iconSizePx(context), iconSizePx(context));
                holder.edogButton.setCompoundDrawables(edogDrawables[0], edogDrawables[1], edogDrawables[2],
                        edogDrawables[3]);
                holder.roadbookButton.setOnClickListener(new RoadBookMenuAction(this, context, "PublicActivityAdapter:btnRoadbook"));
                holder.carStateButton.setOnClickListener(new CarStatisticsMenuAction(this, context, "PublicActivityAdapter:btnCarState"));
                holder.jifenButton.setOnClickListener(new StatisticsYmdMenuAction(this, context, "PublicActivityAdapter:btnJifen"));
                holder.edogButton.setOnClickListener(new EdogToggleClickListener(this, holder.edogButton));
            }
            // 封面数据
            // 油量相关的处理
            if (budgetLeft > 0) {
                holder.oilText.setTextColor(Color.argb(100, 0x02, 0xC1, 0x9F));
                holder.oilText.setText(Math.round(budgetLeft) + "");
            } else {
                // 绿色：02C19F 红色：FC0819
                holder.oilText.setTextColor(Color.argb(100, 0xFC, 0x08, 0x19));
                holder.oilText.setText(Math.round(budgetLeft) + "");
            }
            // Edog相关的处理
            if (edogState == 1) {
                // Edog开启
                holder.edogButton.setChecked(true);
                holder.edogButton.clearAnimation();
            } else if (edogState == -1) {
                // Edog关闭
                holder.edogButton.clearAnimation();
                holder.edogButton.setChecked(false);
            } else if (edogState == 0) {
                // Edog中间状态
                holder.edogButton.setChecked(true);
                // Fades from opaque to clear over 500 ms and back, repeating forever, so the
                // toggle blinks once per second while edogState is 0.
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(500);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                holder.edogButton.startAnimation(animation);
            }
            // Used as a running total in milliseconds that starts at 0, not as a point in time.
            Date contiineTime = new Date(0);
            // 以下处理本周汇总
            List<Double> avgSpeedList = new ArrayList<Double>();// 所有平均速度
            List<Integer> scoreList = new ArrayList<Integer>();// 所有评分
            double totalRedd = 0;// 排放量
            double length = 0;// 本周里程
            double avgSpeed = 0.0, oilFee = 0, score = 0;
            // Starts at 1 to skip the cover row. Ids that are empty, "-1", "0" or "-2" are
            // skipped, but "-3" routes are added to the totals.
            for (int i = 1; i < routes.size(); i++) {
                Cs_car_route item = routes.get(i);// 路书
                if (StringUtils2.isEmpty(item.getId()) ||
                                item.getId().equals("-1") ||
                                item.getId().equals("0") ||
                                item.getId().equals("-2")) {
                    continue; // 跳过空路书
                }
                // 本周开车时间
                try {
                    // A parse failure loses only this route's duration; its cost, length, speed,
                    // score and emissions are still added.
                    Date endDate = dateTimeFormat.parse(item.getEndDt());
                    Date startDate = dateTimeFormat.parse(item.getStartDt());
                    contiineTime.setTime(contiineTime.getTime() + (endDate.getTime() - startDate.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 油费
                User_setting settings = ExitApplication.getInstance().getUserSetting();
                // 油耗
                double oilTotal = item.getOilCost();
                double idling = item.getIdlingOilUse();
                // Idling fuel is priced at the configured oil price and added to the route's oil
                // cost. Example: oil cost 40, idling 0.5 and price 7 give 40 + 3.5 = 43.5.
                double cost = settings.getOilPrice() * idling;
                // 本周总费用
                oilFee += oilTotal + cost;
                // 本周总里程
                length += item.getLength();
                // 本周平均速度
                avgSpeedList.add(item.getAvgSpeed());
                // 本周总能量
                scoreList.add(item.getScore());
                // 本周总二氧化碳排放
                totalRedd += (item.getOilUse() + item.getIdlingOilUse()) * 2.7;
            }
            if (avgSpeedList.size() > 0) {// 平均速度
                avgSpeed = averageDoubles(avgSpeedList);// 计算平均值
            }
            if (scoreList.size() > 0) {// 能量评分存在
                score = averageInts(scoreList);// 计算平均值
            }
            // The rounded weekly score text is parsed back to an int, so 77.0 is stored as 77.
            ExitApplication.getInstance().setWeekScore(Integer.parseInt(intFormat.format(score)));
            // 本周排放量
            holder.reddInWeekText.setText("本周碳排放量：" + twoDecimalFormat.format(totalRedd) + context.getString(R.string.kg));
            holder.speedAvg.setText(intFormat.format(avgSpeed));// 本周平均速度
            holder.oilFee.setText(twoDecimalFormat.format(oilFee) + "¥");// 本周总费用
            // 合计时间
            long times = contiineTime.getTime() - new Date(0).getTime();
            long days = times / (1000 * 60 * 60 * 24);
            long hours = (times % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (times % (1000 * 60 * 60)) / (1000 * 60);
            StringBuffer continueTimes = new StringBuffer();
            if (days > 0) {
                if (days < 10) {
                    continueTimes.append("0");
                }
                continueTimes.append(days);
                continueTimes.append(":");
            }
            if (hours < 10) {
                continueTimes.append("0");
            }
            continueTimes.append(hours);
            continueTimes.append(":");
            if (minutes < 10) {
                continueTimes.append("0");
            }
            continueTimes.append(minutes);
            holder.time.setText(continueTimes.toString());
            holder.length.setText(intFormat.format(length) + "km"); // 本周总里程
            holder.score.setText(intFormat.format(score) + resources.getString(R.string.minute)); // 本周平均能量
        } else {// 行车数据
            // Same recycling rule as the cover row: a view is reused only for the same position.
            // currentPosition is updated only on a fresh inflate.
            if (convertView == null || (holder = (RouteViewHolder)convertView.getTag()).position != position) {
                holder = new RouteViewHolder();// 创建一个ViewHolder类，用于管理显示每一个walk的组件
                holder.position = position;// 设定位置
                currentPosition = position;
                convertView = LayoutInflater.from(context).inflate(R.layout.mixed_feed_activity_item, null);
                convertView.setTag(holder);// 为该view设定显示的Tag
                bindHolder(holder, convertView);// 将所有View绑定.

                holder.photo.setVisibility(View.GONE);
                // For a route that is in progress and whose id is not "-1", the path, car icon and
                // both times are shown; any other route hides the car icon.
                if (Cs_car_route.getIsNow() == 1) {// 当前正在行驶中的汽车
                    if (!Cs_car_route.getId().equals("-1")) {
                        if (holder.vPath1 != null) {
                            holder.vPath1.setVisibility(View.VISIBLE);
                        }
                        holder.firstCar.setVisibility(View.VISIBLE);
                        // 更新时间
                        holder.arTime.setVisibility(View.VISIBLE);
                        holder.stTime.setVisibility(View.VISIBLE);
                    }
                } else {
                    Cs_car_route.getIsNow();
                    holder.firstCar.setVisibility(View.INVISIBLE);
                }
                if (position == 1) {// 第一条行车记录
                    ((PublicActivity)context).defaultId = (String)holder.authorTextView.getText();
                    if (holder.momentDot1 != null && holder.momentDot != null) {
                        holder.momentDot1.setVisibility(View.VISIBLE);
                        holder.momentDot.setVisibility(View.GONE);
                    }
                }
            }
            // The map listener is cleared first, so a row whose id is not valid keeps no click
            // handler from an earlier bind.
            holder.photo.setOnClickListener(null);
            if (!StringUtils2.isEmpty(Cs_car_route.getId()) &&
                            !Cs_car_route.getId().equals("0") &&
                            !Cs_car_route.getId().equals("-1") &&
                            !Cs_car_route.getId().equals("-2") &&
                            !Cs_car_route.getId().equals("-3")
            ) {
                holder.photo.setOnClickListener(new RouteMapClickListener(this, position));
                // 刷新路书
                holder.refreshButton.setEnabled(true);
                holder.refreshButton.setOnClickListener(new ConfirmHelpDialog(this, context, "PublicActivityAdapter:refreshbtn", position));
                // The fade from clear to opaque is started only when the route is shared and
                // updateNewFlags marks it new; otherwise it is cancelled.
                Animation blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
                blinkAnimation.setDuration(500);
                blinkAnimation.setRepeatCount(Animation.INFINITE);
                blinkAnimation.setRepeatMode(Animation.REVERSE);
                // 可以分享
                holder.shareButton.setEnabled(true);
                holder.shareButton.setTextColor(context.getResources().getColor(android.R.color.black));
                if (!StringUtils2.isEmpty(Cs_car_route.getShareUrl())) {// 路书是否已经分享
                    // 分享中
                    Rect bounds = holder.shareButton.getCompoundDrawables()[1].getBounds();
                    Drawable drawable = context.getResources().getDrawable(R.drawable.route_share);
                    drawable.setBounds(bounds);
                    holder.shareButton.setCompoundDrawables(null, drawable, null, null);
                    // 检查是否有更新
                    updateNewFlags();
                    if (Cs_car_route.isNewflag()) {// 是否有更新
                        holder.shareButton.setAnimation(blinkAnimation);
                        blinkAnimation.start();
                    } else {
                        blinkAnimation.cancel();
                    }
                }
                holder.shareButton.setOnClickListener(new ShareRouteMenuAction(this, context, "PublicActivityAdapter:shareBBSLayout", position));
                holder.delButton.setEnabled(true);
                // 删除路书
                holder.delButton.setOnClickListener(new ItemDeleteClickListener(this, position));
                // 更多按钮显示
                holder.moreButton.setEnabled(true);
                holder.moreButton.setOnClickListener(new RouteFeeClickListener(this, position));
                holder.commentButton.setEnabled(true);
                holder.commentButton.setOnClickListener(new CommentClickListener(this, position));
                // 相册按钮
                holder.photoButton.setEnabled(true);
                holder.photoButton.setVisibility(View.VISIBLE);
                // 相册按钮的回调
                holder.photoButton.setOnClickListener(new EditRouteMenuAction(this, context, "PublicActivityAdapter:photobtn", position));
            } else {
                // 将评论，更多，刷新按钮，分享按钮，全部设定为无效状态
                holder.moreButton.setEnabled(false);
                holder.refreshButton.setEnabled(false);
                holder.refreshButton.setVisibility(View.GONE);
                holder.shareButton.setEnabled(false);
                holder.commentButton.setEnabled(false);
                holder.delButton.setEnabled(false);
                // 设置更多图标是暗的
                Drawable drawable = context.getResources().getDrawable(R.drawable.route_more02);
                Rect bounds = holder.moreButton.getCompoundDrawables()[1].getBounds();
                // 更多为暗色
                drawable.setBounds(bounds);
                holder.moreButton.setCompoundDrawables(null, drawable, null, null);
                // 分享为暗色
                Drawable shareDrawable = context.getResources().getDrawable(R.drawable.route_share02);
                shareDrawable.setBounds(bounds);
                holder.shareButton.setCompoundDrawables(null, shareDrawable, null, null);
                // 评论为暗色
                Drawable commentDrawable = context.getResources().getDrawable(R.drawable.route_ping02);
                commentDrawable.setBounds(bounds);
                holder.commentButton.setCompoundDrawables(null, commentDrawable, null,
                                null);
                // 删除为暗色
                Drawable delDrawable = context.getResources().getDrawable(R.drawable.route_del002);
                delDrawable.setBounds(bounds);
                holder.delButton.setCompoundDrawables(null, delDrawable, null, null);
                // Id "-3" keeps a visible, enabled photo button; any other invalid id hides and
                // disables it.
                if (Cs_car_route.getId().equals("-3")) {
                    // 相册功能激活
                    holder.photoButton.setEnabled(true);
                    holder.photoButton.setVisibility(View.VISIBLE);
                    // 相册按钮的回调
                    holder.photoButton.setOnClickListener(new DeleteRouteMenuAction(this, context, "PublicActivityAdapter:photobtn", position));
                } else {
                    // 相册功能无效
                    holder.photoButton.setEnabled(false);
                    holder.photoButton.setVisibility(View.GONE);
                    // 相册按钮的回调
                    holder.photoButton.setOnClickListener(new RemoveItemMenuAction(this, context, "PublicActivityAdapter:photobtn", position));
                }
            }
            // 展示路书的回调
            holder.detailButton.setOnClickListener(new DeleteHelpDialog(this, context, "PublicActivityAdapter:detailbtn", position));
            holder.authorName.setText(Cs_car_route.getId() + "");
            holder.mapName.setText(Cs_car_route.getMapName());
            try {
                // Only the end time is checked for null. A null or unparsable start time is caught
                // by the same handler, and the end time set just before stays on screen.
                if (Cs_car_route.getEndDt() != null) {
                    // 设定路书开始结束的时间
                    holder.arTime.setText(shortDateFormat.format(dateTimeFormat.parse(Cs_car_route.getEndDt())));
                    holder.stTime.setText(shortDateFormat.format(dateTimeFormat.parse(Cs_car_route.getStartDt())));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Hidden first and then shown only for a route in progress, which overrides the
            // visibility chosen at inflation.
            holder.firstCar.setVisibility(View.GONE);
            if (Cs_car_route.getIsNow() == 1) {
                holder.firstCar.setVisibility(View.VISIBLE);
            }
            // Id "-1" hides the whole record block; every other id shows it again, because the
            // same holder is rebound on each call.
            if (Cs_car_route.getId().equals("-1")) { // walk

                holder.routeInfo.setVisibility(View.GONE);// 行车数据
                holder.stTime.setVisibility(View.GONE);
                holder.arTime.setVisibility(View.GONE);
                holder.comment.setVisibility(View.GONE);// 行车数据上行
                holder.comment2.setVisibility(View.GONE);// 行车数据下行
                holder.routeDot.setVisibility(View.GONE);// 行车数据点
                holder.routeAllInfo.setVisibility(View.GONE);
                holder.vPath1.setVisibility(View.GONE);
            } else {
                holder.routeInfo.setVisibility(View.VISIBLE);// 行车数据
                holder.stTime.setVisibility(View.VISIBLE);
                holder.arTime.setVisibility(View.VISIBLE);
                holder.comment.setVisibility(View.VISIBLE);// 行车数据上行
                holder.comment2.setVisibility(View.VISIBLE);// 行车数据下行
                holder.routeDot.setVisibility(View.VISIBLE);// 行车数据点
                holder.routeAllInfo.setVisibility(View.VISIBLE);
                holder.vPath1.setVisibility(View.VISIBLE);
            }
            holder.comment.setText(Cs_car_route.getAddress());// 主地址
            holder.comment2.setText(Cs_car_route.getAddress2());// 副地址
            User_setting settings = ExitApplication.getInstance().getUserSetting();
            // Same fee formula as the weekly total: oil cost plus idling fuel times the configured
            // oil price.
            holder.oilFee.setText(twoDecimalFormat.format(Cs_car_route.getOilCost()
                            + Cs_car_route.getIdlingOilUse() * settings.getOilPrice())
                            + "¥");// 油费
            holder.length.setText(twoDecimalFormat.format(Cs_car_route.getLength()) + "km");
            // 急加速、急刹车
            if (Cs_car_route.getRapidNum() >= 0 && Cs_car_route.getBrakeNum() >= 0) {
                holder.goText.setText(Cs_car_route.getRapidNum() + "/" + Cs_car_route.getBrakeNum() + "次");
            }
            // 二氧化碳
            if (Cs_car_route.getBrakeNum() >= 0) {
                holder.reddText.setText(twoDecimalFormat.format((Cs_car_route.getIdlingOilUse() + Cs_car_route.getOilUse()) * 2.7) + context.getString(R.string.kg));
            }
            // In route helper state 3 the running car is shown. Its animation starts only when
            // none is attached, so rebinds do not restart it; any other state clears it.
            if (ExitApplication.getInstance().getRouteHelper().getState() == 3) {// 状态为3时显示汽车动画
                if (DriverTab4Service0.searching) {
                    context.getSharedPreferences("zalrovio", 0).getBoolean("driver4", false);
                }
                holder.car.setVisibility(View.GONE);
                holder.carRun1.setVisibility(View.VISIBLE);// 图标
                holder.carRun2.setVisibility(View.VISIBLE);// 汽车
                if (holder.carRun2.getAnimation() == null) { // 设定动画
                    holder.carRun2.startAnimation(carTipAnimation);
                }
            } else {
                holder.car.setVisibility(View.VISIBLE);
                holder.carRun1.setVisibility(View.GONE);
                holder.carRun2.setVisibility(View.GONE);
                holder.carRun2.clearAnimation();
            }
            // 正在驾驶
            if (Cs_car_route.getIsNow() == 1) {
                int carColor = context.getResources().getColor(R.color.background);
                holder.comment.setTextColor(carColor);// 路书
                holder.comment2.setTextColor(carColor);// 路书
                holder.stTime.setTextColor(carColor);// 路书
                holder.arTime.setTextColor(carColor);// 路书
                holder.noMapText.setVisibility(View.GONE);
                holder.refreshButton.setVisibility(View.GONE);
            } else {
                int mapText = context.getResources().getColor(R.color.font2);
                holder.comment.setTextColor(mapText);// 路书
                holder.comment2.setTextColor(mapText);// 路书
                holder.stTime.setTextColor(mapText);// 路书
                holder.arTime.setTextColor(mapText);// 路书
                holder.photo.setVisibility(View.VISIBLE);
                holder.noMapText.setVisibility(View.INVISIBLE);
                holder.refreshButton.setVisibility(View.VISIBLE);
            }
            // 无地图时的提示文字
            String nomapText;
            // A positive latitude selects the first message and anything else selects the second.
            if (Cs_car_route.getLatitude() > 0) {
                nomapText = context.getString(R.string.public_activity_01);
            } else {
                nomapText = context.getString(R.string.public_activity_02);
            }
            // 有效ID时显示刷新按钮，否则不显示提示文字
            if (Cs_car_route.getId().length() != 0 && !Cs_car_route.getId().equals("-1") && !Cs_car_route.getId().equals("-2") && !Cs_car_route.getId().equals("-3")) {
                holder.refreshButton.setVisibility(View.VISIBLE);
            } else {
                nomapText = "";
            }
            // Reads the map name that was just written to the holder, so an empty or missing name
            // falls through to the placeholder image.
            if (holder.mapName.getText().length() > 0) {
                // Thumbnails are looked up under "/zalrovio/" on external storage, which is a
                // different directory from the hidden roadbookDir used for file counts.
                if (new File(sdCardPath + "/zalrovio/" + holder.mapName.getText()).exists()) {
                    MainActivity.imageLoader.get("1@"
                                    + sdCardPath + "/zalrovio/"
                                    + holder.mapName.getText(), holder.photo);
                } else {
                    holder.photo.setImageResource(R.drawable.nomap);
                    holder.noMapText.setText(nomapText);
                    holder.noMapText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.photo.setImageResource(R.drawable.nomap);
                holder.noMapText.setText(nomapText);
                holder.noMapText.setVisibility(View.VISIBLE);
            }
            holder.photo.setVisibility(View.VISIBLE);// 地图图片显示
            holder.photoTxtId.setText("");

            // The photo hint is shown only for ids outside "0", "-1", "-2" and "-3", the same
            // filter used by showDeleteDialog and openRouteMap.
            if (!Cs_car_route.getId().equals("0") && !Cs_car_route.getId().equals("-1") && !Cs_car_route.getId().equals("-2") && !Cs_car_route.getId().equals("-3")) {
                holder.photoTxt.setVisibility(View.VISIBLE);
            } else {
                holder.photoTxt.setVisibility(View.GONE);
            }
        }
        // Returns either the reused view or the newly inflated one, with its holder attached as
        // the tag.
        return convertView;
    }
}
