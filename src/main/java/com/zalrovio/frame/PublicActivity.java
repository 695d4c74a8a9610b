/*
 * Shows one week of the user's car trips as a scrolling list, built by loadRoutes from CarRouteDao
 * rows plus placeholder entries with ids "0" (list head), "-2" (filler for a week with no trips),
 * "-1" (closing entry) and "-3" (trip in progress). The isNow value on each entry marks the start
 * (1) and end (2) of the highlighted segment. selectRoute moves those marks and reshapes the
 * visible rows, and refreshDrivingRoute merges live CarState data into the "-3" entry. onCreate
 * must assign listView before its first loadRoutes call, and onResume rebuilds the list on every
 * return. A pop-out composer menu with sounds, a broadcast receiver and social sharing set up on
 * first window focus complete the screen.
 */
package com.zalrovio.frame;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.zalrovio.animation.adapters.RouteAdapter;
import com.zalrovio.animation.views.ExtendedListView;
import com.zalrovio.animation.views.ScrollPositionListener;
import com.zalrovio.animation.views.ViewAnimator;
import com.zalrovio.dao.CarRouteDao;
import com.zalrovio.dao.ToastDao;
import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.entity.KmToast;
import com.zalrovio.entity.User_setting;
import com.zalrovio.frm.bluetooth.CarState;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.PrefsUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class PublicActivity extends FragmentActivity implements View.OnTouchListener, ScrollPositionListener
{
	/**
	 * Data access for route rows; every query here is keyed by the id from getUserId.
	 */
	private CarRouteDao carRouteDao = new CarRouteDao();

	// 当前路书页
	public int pageIndex = 0;
	RelativeLayout composerButtonsWrapper;
	private ImageView composerShowHideIcon;
	ImageView carRun1, carRun2;
	private RelativeLayout composerShowHideButton;
	public FrameLayout clockLayout;
	/**
	 * Display density, set in onCreate; it multiplies pathHeight and extraHeight to turn them into
	 * pixel heights.
	 */
	public float density = 0;
	public float scrollOffset = 0;
	public ExtendedListView listView;
	TextView messageNumText;
	Button topButton;
	Animation carAnimation;
	public FrontiaSocialShareContent shareContent;
	public FrontiaSocialShare socialShare;
	public String lastEndDate;
	public String previousEndDate;
	public View selectedView;
	/**
	 * Row whose mixed_feed_authorname text selectRoute compares with each visible row; loadRoutes
	 * resets it to null, and selectRoute then skips that comparison.
	 */
	public View authorView;
	int screenWidth;
	String previousAuthor;
	public int textColor;
	String currentAuthor;
	/**
	 * Pixel text size that selectRoute restores on collapsed rows; a row whose comment size
	 * differs from it is treated as expanded.
	 */
	public float commentTextSize;

	User_setting userSetting;
	public String defaultId = "-1";
	/**
	 * Heights of a row's vPath1 connector before density scaling: pathHeight when collapsed,
	 * pathHeight + extraHeight when expanded. At density 2.0 that is 284 and 464 pixels.
	 */
	float pathHeight = 142;
	int extraHeight = 90;
	/**
	 * Root folder under which selectRoute reads map images from the zalrovio subfolder.
	 */
	String storagePath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Format of the start and end strings written into the live route; loadRoutes' substring(0,
	 * 10) keeps the yyyy-MM-dd part of strings in this shape.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	View clockFace = null;

	/**
	 * Cleared after the share setup in onWindowFocusChanged, so that setup runs only once per
	 * activity instance.
	 */
	private boolean needsShareInit = true;
	/**
	 * Passed to each new RouteAdapter; setShowFlag only takes effect at the next loadRoutes.
	 */
	private boolean showFlag = true;
	/**
	 * Stays -1 until onCreate loads the two menu sounds into soundPool.
	 */
	int soundInId = -1;
	int soundOutId = -1;
	SoundPool soundPool;
	/**
	 * Entries behind the list, rebuilt by loadRoutes and changed in place by selectRoute and
	 * refreshDrivingRoute; after loadRoutes, index 0 is always the "0" head.
	 */
	List<Cs_car_route> routes = new ArrayList<Cs_car_route>();
	private float[] touchPoint =
	{ 0, 0 };

	ArrayList<Integer> positionsA = new ArrayList<Integer>();
	ArrayList<Integer> positionsB = new ArrayList<Integer>();

	/**
	 * Latest position reported through onPositionChanged; -1 until the first report made while
	 * routes has more than three entries.
	 */
	private int lastPosition = -1;
	private int scrollPosition = -1;
	RouteAdapter routeAdapter;
	private Handler handler = new MessageHandler(this);
	boolean active = true;

	/**
	 * Returns the bitmap turned 90 degrees, so 400x300 in gives 300x400 out; null comes back as
	 * null. When a new bitmap is made the input is recycled, so callers must not use the bitmap
	 * they passed in afterwards. If memory runs out, the unrotated input is returned.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap)
	{
		if (bitmap == null)
		{
			return bitmap;
		}
		Matrix matrix = new Matrix();
		// createBitmap fits its output to the rotated bounds, so the choice of pivot does not
		// shift the picture.
		matrix.setRotate(90, (float) bitmap.getWidth(), (float) bitmap.getHeight());
		Bitmap newBitmap = null;
		try
		{
			newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			// createBitmap can hand back the same object; recycling it in that case would destroy
			// the result.
			if (bitmap != newBitmap)
			{
				bitmap.recycle();
				bitmap = newBitmap;
			}
		} catch (OutOfMemoryError ex)
		{

		}
		return bitmap;
	}

	/**
	 * Puts app_name in the title when IdGenerator.isValidId accepts the stored user id, otherwise
	 * km_nologin.
	 */
	private void updateTitle(TextView textView)
	{
		String strUsId = PrefsUtil.getUserId(this);
		Boolean nologin = IdGenerator.isValidId(strUsId);

		if (nologin)
		{
			textView.setText(R.string.app_name);
		} else
		{
			textView.setText(R.string.km_nologin);
		}
	}

	/**
	 * Static entry to the private updateTitle for code that holds a reference to the activity.
	 */
	static void applyTitle(PublicActivity activity, TextView textView)
	{
		activity.updateTitle(textView);
	}

	// Marks the route at the given position as current and updates the visible rows
	static void selectRoute(PublicActivity activity, ExtendedListView listView, int position)
	{
		System.out.println("layout=======padding top scrollBarPanel========");
		((TextView) activity.findViewById(R.id.clock_digital_date)).setText("上午");
		Cs_car_route selectedRoute = activity.routes.get(position);
		// The mark set here is cleared again by the loop below, which resets isNow on every route
		// it visits. Only the route after a match keeps a mark, 2, because the extra i++ skips it.
		// With four routes and position 1, routes 0, 1 and 3 end at 0 and route 2 at 2.
		selectedRoute.setIsNow(1);
		for (int i = 0; i < activity.routes.size(); i++)
		{
			Cs_car_route route = activity.routes.get(i);
			route.setIsNow(0);
			if (route.equals(selectedRoute))
			{
				i++;
				if (i < activity.routes.size())
				{
					activity.routes.get(i).setIsNow(2);
				}
			}
		}
		// First pass over the visible rows: collapse or expand each row against authorView and
		// hide the clock.
		for (int i = 0; i < listView.getChildCount(); i++)
		{
			View child = listView.getChildAt(i);
			// Rows with an author field lose their car marker and get the collapsed connector
			// height; the last visible row keeps its height.
			if (child.findViewById(R.id.mixed_feed_authorname) != null && selectedRoute.getIsNow() == 0)
			{
				View firstCar = child.findViewById(R.id.firstCar);
				firstCar.setVisibility(View.INVISIBLE);
				if (firstCar != null)
				{
					View path = child.findViewById(R.id.vPath1);
					if (path != null && i != listView.getChildCount() - 1)
					{
						ViewGroup.LayoutParams params = path.getLayoutParams();
						// Adding 0.5 before the int cast rounds to the nearest pixel: 142 × 1.33 =
						// 188.86, plus 0.5, becomes 189.
						params.height = (int) (activity.pathHeight * activity.density + 0.5F);
						path.setLayoutParams(params);
					}
				}
			}
			activity.clockLayout.setVisibility(View.GONE);
			if (activity.authorView != null)
			{
				// authorView's author text is the reference: a row showing the same text is
				// expanded, and all others are collapsed.
				activity.previousAuthor = (String) ((TextView) activity.authorView.findViewById(R.id.mixed_feed_authorname))
						.getText();
				if (activity.previousAuthor != null && child.findViewById(R.id.mixed_feed_authorname) != null)
				{
					activity.currentAuthor = (String) ((TextView) child.findViewById(R.id.mixed_feed_authorname)).getText();
					ImageView photo = (ImageView) child.findViewById(R.id.photo);
					if (photo != null && !activity.currentAuthor.equals("-1") && activity.currentAuthor != null)
					{
						if (activity.previousAuthor.equals(activity.currentAuthor))
						{
							if (child.findViewById(R.id.moment_smalldot) != null
									&& child.findViewById(R.id.moment_smalldot_1) != null)
							{
								child.findViewById(R.id.moment_smalldot).setVisibility(View.GONE);
								child.findViewById(R.id.moment_smalldot_1).setVisibility(View.VISIBLE);
							}
							View path = child.findViewById(R.id.vPath1);
							ViewGroup.LayoutParams params = path.getLayoutParams();
							// Expanded height is (142 + 90) × density, for example 348 pixels at
							// density 1.5.
							params.height = (int) ((activity.pathHeight + activity.extraHeight) * activity.density + 0.5F);
							path.setLayoutParams(params);
							// The map image is loaded only while the photo is still hidden, so an
							// already expanded row is not decoded again.
							if (photo.getVisibility() == View.GONE)
							{
								View expandedPath = child.findViewById(R.id.vPath1);
								if (expandedPath != null)
								{
									ViewGroup.LayoutParams expandedParams = expandedPath.getLayoutParams();
									expandedParams.height = (int) ((activity.pathHeight + activity.extraHeight) * activity.density + 0.5F);
									expandedPath.setLayoutParams(expandedParams);
									TextView mapName = (TextView) child.findViewById(R.id.mapName);
									if (mapName.getText().length() > 0)
									{
										// The image file is named by the row's mapName text.
										// Without the file, the no-map label is shown, and the
										// photo view is still made visible.
										if (new File(activity.storagePath + "/zalrovio/" + mapName.getText()).exists())
										{
											BitmapFactory.Options options = new BitmapFactory.Options();
											// Sample size 4 decodes a quarter of the width and
											// height, one sixteenth of the pixels; rotateBitmap
											// then turns the result.
											options.inSampleSize = 4;
											photo.setImageBitmap(rotateBitmap(BitmapFactory.decodeFile(
													activity.storagePath + "/zalrovio/" + mapName.getText(), options)));
										} else
										{
											((TextView) child.findViewById(R.id.txtNomap)).setVisibility(View.VISIBLE);
										}
									}
									photo.setVisibility(View.VISIBLE);
								}
							}
						} else
						{
							if (child.findViewById(R.id.moment_smalldot) != null
									&& child.findViewById(R.id.moment_smalldot_1) != null)
							{
								child.findViewById(R.id.moment_smalldot).setVisibility(View.VISIBLE);
								child.findViewById(R.id.moment_smalldot_1).setVisibility(View.GONE);
							}
							// A row counts as expanded when its photo is visible or its comment
							// text size differs from commentTextSize; only then are its layout
							// changes undone.
							if (photo.getVisibility() != View.GONE
									|| ((TextView) child.findViewById(R.id.comment)).getTextSize() != activity.commentTextSize)
							{
								System.out.println("========不应该显示的===========");
								View path = child.findViewById(R.id.vPath1);
								if (path != null)
								{
									ViewGroup.LayoutParams params = path.getLayoutParams();
									params.height = (int) (activity.pathHeight * activity.density + 0.5F);
									((TextView) child.findViewById(R.id.stTime)).setPadding(0, 0, 0, 0);
									((TextView) child.findViewById(R.id.comment)).setTextColor(activity.textColor);
									child.findViewById(R.id.photo).setVisibility(View.GONE);
									((TextView) child.findViewById(R.id.comment)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
											activity.commentTextSize);
									path.setLayoutParams(params);
									child.findViewById(R.id.phototxt).setVisibility(View.GONE);
									((TextView) child.findViewById(R.id.txtNomap)).setVisibility(View.GONE);
								}
								System.out.println("========关闭======");
							}
						}
					}
				}
			}
		}
		// Second pass: place the car marker and the clock around the selected row, stopping at the
		// first row whose author text equals the selected id.
		for (int i = 0; i < listView.getChildCount(); i++)
		{
			View child = listView.getChildAt(i);
			TextView author = (TextView) child.findViewById(R.id.mixed_feed_authorname);
			// For rows without an author field, their own marker is hidden and the following row's
			// marker, path and times are shown.
			if (author == null)
			{
				View firstCar = child.findViewById(R.id.firstCar);
				if (firstCar != null)
				{
					firstCar.setVisibility(View.INVISIBLE);
					// firstCar is null after this block in every case, so the check below always
					// holds for rows without an author field.
					firstCar = null;
				}
				View nextChild = listView.getChildAt(i + 1);
				View nextCar = null;
				if (nextChild != null)
				{
					nextCar = nextChild.findViewById(R.id.firstCar);
				}
				System.out.println("=========到达项=========");
				if (firstCar == null)
				{
					if (nextCar != null)
					{
						nextCar.setVisibility(View.VISIBLE);
						nextChild.findViewById(R.id.vPath1).setVisibility(View.VISIBLE);
						nextChild.findViewById(R.id.arTime).setVisibility(View.VISIBLE);
						nextChild.findViewById(R.id.stTime).setVisibility(View.VISIBLE);
					}
					// The row two below loses its marker, so of these rows only the next one shows
					// a marker.
					View afterNextChild = listView.getChildAt(i + 2);
					if (afterNextChild != null)
					{
						View afterNextCar = afterNextChild.findViewById(R.id.firstCar);
						System.out.println("============后一项==============");
						if (afterNextCar != null)
						{
							afterNextCar.setVisibility(View.INVISIBLE);
						}
					}
					activity.clockLayout.setVisibility(View.GONE);
				}
			} else
			{
				View firstCar = child.findViewById(R.id.firstCar);
				if (author.getText().equals(selectedRoute.getId()))
				{
					// There are three cases by selected id. "-1", the closing entry, shows its car
					// and no clock. An empty id hides the clock but keeps its space (INVISIBLE)
					// and shows car, path and times. Any other id shows the clock in place of the
					// car.
					if (selectedRoute.getId().equals("-1"))
					{
						firstCar.setVisibility(View.VISIBLE);
						activity.clockLayout.setVisibility(View.GONE);
					} else if (selectedRoute.getId().equals(""))
					{
						activity.clockLayout.setVisibility(View.INVISIBLE);
						firstCar.setVisibility(View.VISIBLE);
						child.findViewById(R.id.vPath1).setVisibility(View.VISIBLE);
						child.findViewById(R.id.arTime).setVisibility(View.VISIBLE);
						child.findViewById(R.id.stTime).setVisibility(View.VISIBLE);
					} else
					{
						activity.clockLayout.setVisibility(View.VISIBLE);
						child.findViewById(R.id.vPath1).setVisibility(View.VISIBLE);
						child.findViewById(R.id.arTime).setVisibility(View.VISIBLE);
						child.findViewById(R.id.stTime).setVisibility(View.VISIBLE);
						if (firstCar != null)
						{
							firstCar.setVisibility(View.INVISIBLE);
						}
					}
					// For the row above the match, "-1" reveals its path and times, and any other
					// id hides its car marker.
					View previousChild = listView.getChildAt(i - 1);
					if (previousChild != null)
					{
						View previousCar = previousChild.findViewById(R.id.firstCar);
						if (previousCar != null)
						{
							if (selectedRoute.getId().equals("-1"))
							{
								previousChild.findViewById(R.id.vPath1).setVisibility(View.VISIBLE);
								previousChild.findViewById(R.id.arTime).setVisibility(View.VISIBLE);
								previousChild.findViewById(R.id.stTime).setVisibility(View.VISIBLE);
							} else
							{
								previousCar.setVisibility(View.INVISIBLE);
							}
						}
					}
					View nextChild = listView.getChildAt(i + 1);
					if (nextChild != null)
					{
						nextChild.findViewById(R.id.firstCar);
					}
					// Returning here means only the first matching row is handled.
					return;
				}
			}
		}
	}

	/**
	 * Reads userid from the private zalrovio preferences, giving "-1" when none is stored.
	 */
	private String getUserId()
	{
		SharedPreferences spfs = getSharedPreferences("zalrovio", 0);
		String id = spfs.getString("userid", "-1");
		return id;
	}

	/* 重新加载汽车行驶轨迹 */
	final void reload()
	{
		clockLayout.setVisibility(View.GONE);
		// Called from onResume, so every return to the screen rebuilds the list from the database
		// and resets the isNow marks.
		loadRoutes();
	}

	// Updates the route of the current trip (id "-3") from the live driving data
	static void refreshDrivingRoute(PublicActivity activity)
	{
		// Finds the "-3" and "-2" entries in routes and creates a detached "-3" entry when none
		// exists. It then copies the current CarState figures into that entry and notifies the
		// adapter. Only in state 3 is a new entry inserted at index 1, just after the "0" head,
		// with every entry's isNow and isOpen cleared and the "-2" entry removed. Outside state 3,
		// a newly created entry stays out of routes, so only an existing "-3" row shows the
		// values.
		CarState driveState = ExitApplication.getInstance().getRouteHelper();
		RouteAdapter adapter = activity.routeAdapter;
		driveState.getFuelCost();
		adapter.refreshBudgetText();
		Cs_car_route welcomeRoute = null;
		Cs_car_route drivingRoute = null;
		boolean found = false;
		for (Cs_car_route route : activity.routes)
		{
			// If several entries share an id, the last one found is used.
			if (route.getId().equals("-3"))
			{
				drivingRoute = route;
				found = true;
			}
			if (route.getId().equals("-2"))
			{
				welcomeRoute = route;
			}
		}
		if (!found)
		{
			drivingRoute = new Cs_car_route();
			drivingRoute.setId("-3");
		}
		if (ExitApplication.getInstance().getRouteHelper().getState() == 3)
		{
			if (!found)
			{
				for (int i = 0; i < activity.routes.size(); i++)
				{
					Cs_car_route route = activity.routes.get(i);
					route.setIsNow(0);
					route.setIsOpen(0);
				}
				drivingRoute.setIsNow(1);
				activity.routes.add(1, drivingRoute);
			}
			if (welcomeRoute != null)
			{
				activity.routes.remove(welcomeRoute);
			}
		}
		drivingRoute.setAddress2(driveState.getDestination());
		drivingRoute.setAddress("前往目的地中...");
		Date startTime = driveState.getStartTime();
		// A missing start time falls back to now, so start and end then read almost the same.
		Date startDate = startTime == null ? new Date() : startTime;
		drivingRoute.setStartDt(activity.dateFormat.format(startDate));
		drivingRoute.setEndDt(activity.dateFormat.format(new Date()));
		drivingRoute.setLength(driveState.getLength());
		activity.userSetting = ExitApplication.getInstance().getUserSetting();
		// Cost is the state's own fuel cost plus price times fuel used: 5 + 7.5 × 2 = 20.
		drivingRoute.setOilCost(driveState.getFuelCost() + activity.userSetting.getOilPrice() * driveState.getFuelUsed());
		drivingRoute.setRapidNum(driveState.getRapidNum());
		drivingRoute.setBrakeNum(driveState.getBrakeNum());
		drivingRoute.setAvgSpeed(driveState.getAvgSpeed());
		// The score is set to the fixed value 98, not taken from CarState.
		drivingRoute.setScore(98);
		activity.routeAdapter.notifyDataSetChanged();
		// In state 3 the header swaps the clock face for the moving car icons. The animation
		// starts only if carRun2 has none, so repeated refreshes do not restart it.
		if (ExitApplication.getInstance().getRouteHelper().getState() == 3)
		{
			activity.clockFace.setVisibility(View.GONE);
			activity.carRun1.setVisibility(View.VISIBLE);
			activity.carRun2.setVisibility(View.VISIBLE);
			if (activity.carRun2.getAnimation() == null)
			{
				activity.carRun2.startAnimation(activity.carAnimation);
			}
		} else
		{
			activity.clockFace.setVisibility(View.VISIBLE);
			activity.carRun1.setVisibility(View.GONE);
			activity.carRun2.setVisibility(View.GONE);
			activity.carRun2.clearAnimation();
		}
	}

	/**
	 * Rebuilds routes for pageIndex's week: the "0" head, the week's rows from listByWeek, then
	 * the placeholders, all handed to a fresh RouteAdapter. The list always holds at least three
	 * entries: an empty week gives "0", "-2", "-1", and a non-empty one gives "0", its rows and
	 * "-1". That keeps get(1) and get(2) below in range. listView must already be set; clockLayout
	 * and routeAdapter may still be null on the first call from onCreate.
	 */
	public final void loadRoutes()
	{
		Cs_car_route lastFirst = carRouteDao.findFirstByUsid(getUserId());
		lastEndDate = null;
		previousEndDate = null;
		// A latest route with a missing or empty end date is skipped.
		if (lastFirst != null && lastFirst.getEndDt() != null && !lastFirst.getEndDt().equals(""))
		{
			// Keeps the first ten characters, the yyyy-MM-dd part of the end time.
			lastEndDate = lastFirst.getEndDt().substring(0, 10);
			Cs_car_route previousFirst = carRouteDao.findLatestByUsid(getUserId(), 1);

			previousEndDate = previousFirst.getEndDt().substring(0, 10);
		}
		// With authorView cleared, the next selectRoute skips its author comparison until
		// authorView is set again.
		authorView = null;
		routes.clear();
		Cs_car_route beginnerRoute = new Cs_car_route();// 起始空路
		beginnerRoute.setId("0");
		routes.add(beginnerRoute);

		List<Cs_car_route> c = carRouteDao.listByWeek(pageIndex, getUserId());// 得到本周行驶路线
		routes.addAll(c);
		if (c.size() == 0)
		{
			String[] timeRange =
			{};
			// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and the offset moves back to
			// Monday: Wednesday (4) gives 2 − 4 = −2, and Sunday gives −6.
			int i = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			if (i == 1)
			{
				i = -6;
			} else
			{
				i = 2 - i;
			}
			int cush = pageIndex;
			GregorianCalendar gc = new GregorianCalendar();
			// pageIndex × 7 shifts to another week: pageIndex −1 on a Wednesday adds −9, landing
			// on the previous Monday, and six more days give that week's Sunday.
			gc.add(GregorianCalendar.DATE, i + cush * 7);
			Date firstDate = gc.getTime();
			gc.add(GregorianCalendar.DATE, 6);
			Date lastDate = gc.getTime();

			SimpleDateFormat Format = new SimpleDateFormat("yyyy-MM-dd");
			String firstd = Format.format(firstDate);
			String lastd = Format.format(lastDate);
			String totalDate = firstd + "," + lastd;
			// Joining and splitting yields exactly two strings, so the length check below always
			// passes.
			timeRange = totalDate.split(",");

			Cs_car_route beginningRoute = new Cs_car_route();
			beginningRoute.setId("-2");
			beginningRoute.setIsNow(1);// 用于标记它为起点
			if (timeRange != null && timeRange.length == 2)
			{

				beginningRoute.setStartDt(timeRange[0] + " 00:00:00");
				// The placeholder spans Monday 00:00:00 to Sunday 23:59:00 of the shown week.
				beginningRoute.setEndDt(timeRange[1] + " 23:59:00");
			}

			beginningRoute.setAddress(getString(R.string.welcome));
			beginningRoute.setAddress2(getString(R.string.new_journey));
			routes.add(beginningRoute);

			Cs_car_route endingRoute = new Cs_car_route();
			endingRoute.setId("-1");
			endingRoute.setIsNow(2);// 用于标记为终点
			endingRoute.setAddress(getString(R.string.new_journey));
			routes.add(endingRoute);
		} else
		{
			// The closing entry takes the last route's address2 as its address and that route's
			// start time as both its start and end time.
			Cs_car_route lastPastRoute = c.get(c.size() - 1);
			Cs_car_route endingRoute = new Cs_car_route();
			endingRoute.setId("-1");
			endingRoute.setAddress(lastPastRoute.getAddress2());
			endingRoute.setEndDt(lastPastRoute.getStartDt());
			endingRoute.setStartDt(lastPastRoute.getStartDt());
			routes.add(endingRoute);
		}
		// Marks index 1 as start and index 2 as end. For an empty week this repeats the marks set
		// above. Otherwise the first week row becomes the start, and the second row becomes the
		// end, or the closing entry when there is only one row.
		if (routes.get(1) != null)
		{
			routes.get(1).setIsNow(1);// 用于标记它为起点
		}
		if (routes.get(2) != null)
		{
			routes.get(2).setIsNow(2);// 用于标记它为终点
		}
		// clockLayout is assigned in onCreate only after the first loadRoutes, so it can be null
		// here.
		if (clockLayout != null)
		{
			clockLayout.setVisibility(View.GONE);
		}
		if (routeAdapter != null)
		{
			// The previous adapter is released before being replaced; onDestroy releases the last
			// one.
			routeAdapter.release();
		}
		routeAdapter = new RouteAdapter(this, routes, showFlag);
		routeAdapter.updateNewFlags();
		listView.setAdapter(routeAdapter);
	}

	@Override
	public void onPositionChanged(int b)
	{

		// Positions are recorded only when routes holds more than three entries, which right after
		// loadRoutes means at least two week rows. Both branches end with lastPosition equal to b.
		if (routes.size() > 3)
		{
			if (lastPosition == -1)
			{
				lastPosition = b;
			}
			if (lastPosition != b)
			{
				lastPosition = b;
			}
		}
	}

	/**
	 * touch true comes from onTouch and only closes an open menu, with no sound. touch false opens
	 * or closes the menu with the matching sound. When opening, a KmToast named for the button
	 * with both flags nonzero and non-empty content is shown in a dialog instead of the menu.
	 */
	public final void toggleComposer(boolean touch)
	{
		if (touch)
		{
			if (composerVisible)
			{
				ViewAnimator.hideItems(composerButtonsWrapper);
				composerVisible = !composerVisible;
			}
		} else
		{
			if (!composerVisible)
			{
				ToastDao td = new ToastDao();
				KmToast ke = td.findToastByName("PublicActivity:composer_buttons_show_hide_button");
				String alertTxt = "";
				if (ke != null && ke.getHasflag() != 0)
				{
					if (ke.getShowflag() != 0)
					{
						alertTxt = ke.getContent();
					}
				}
				if (!"".equals(alertTxt))
				{
					new AlertDialogBuilder(this).setCancelable(true).setMessage(alertTxt)
							.setPositiveButton(R.string.iknow, new ToastOkListener(this, td, "PublicActivity:composer_buttons_show_hide_button"))
							.setNegativeButton("确定", new DismissListener(this)).show();
				} else
				{
					ViewAnimator.showItems(composerButtonsWrapper);
					// Priority 1, no loop and rate 1 play the clip once at normal speed.
					soundPool.play(soundOutId, 100, 100, 1, 0, 1);
				}
			} else
			{
				ViewAnimator.hideItems(composerButtonsWrapper);
				soundPool.play(soundInId, 100, 100, 1, 0, 1);
			}
			// The flag flips on both branches, including when the dialog was shown in place of the
			// buttons.
			composerVisible = !composerVisible;
		}
	}

	public final void setShowFlag(boolean show)
	{
		this.showFlag = show;
	}

	@Override
	public Resources getResources()
	{
		// Resets the configuration to defaults on every call, so text sizes ignore the system font
		// scale; density still comes from the current display metrics.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// listView is found before loadRoutes is first called, and clockLayout only after it;
		// loadRoutes depends on that order.
		setContentView(R.layout.feed_activity2);
		// 注册广播接收器
		IntentFilter intenFilter = new IntentFilter();
		intenFilter.addAction("action_updateMessage");
		intenFilter.addAction("km.dataservice");
		intenFilter.addAction("refreshMapOver");
		intenFilter.addAction("action.user_info");
		intenFilter.addAction("Refres");
		intenFilter.addAction("km.location.carState");
		intenFilter.addAction("action_seleteDate");
		intenFilter.addAction("broadcast.public.message.update");
		intenFilter.addAction("broadcast.cxb.switch");
		intenFilter.addAction("km.user.login");
		intenFilter.addAction("loginorout");
		registerReceiver(updateReceiver, intenFilter);
		ViewAnimator.init(this);

		composerButtonsWrapper = (RelativeLayout) findViewById(R.id.composer_buttons_wrapper);
		composerShowHideButton = (RelativeLayout) findViewById(R.id.composer_buttons_show_hide_button);
		composerShowHideIcon = (ImageView) findViewById(R.id.composer_buttons_show_hide_button_icon);
		clockFace = findViewById(R.id.clock_face);
		carRun1 = (ImageView) findViewById(R.id.carrun1);
		carRun2 = (ImageView) findViewById(R.id.carrun2);
		userSetting = ExitApplication.getInstance().getUserSetting();
		carAnimation = AnimationUtils.loadAnimation(this, R.anim.route_car_tip);
		LinearInterpolator lin = new LinearInterpolator(); // 设置动画匀速运动
		carAnimation.setInterpolator(lin);

		// Set up listeners
		composerShowHideButton.setOnClickListener(new ComposerToggleListener(this));
		// Every child of the wrapper gets its own click listener instance.
		for (int i = 0; i < composerButtonsWrapper.getChildCount(); i++)
		{
			composerButtonsWrapper.getChildAt(i).setOnClickListener(new ComposerItemClickListener(this));
		}
		clockFace.setOnClickListener(new ClockClickListener(this));
		composerShowHideButton.startAnimation(ViewAnimator.createAnimation());
		listView = (ExtendedListView) findViewById(R.id.list_view);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);
		loadRoutes();

		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setScrollPositionListener(this);
		clockLayout = (FrameLayout) findViewById(R.id.clock);
		clockLayout.setVisibility(View.GONE);
		listView.setOnItemClickListener(new ListItemClickListener(this));
		findViewById(R.id.composer_buttons_wrapper).setOnTouchListener(this);

		// Up to 100 streams on the music stream; each load returns the id that toggleComposer
		// later passes to play.
		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		soundInId = soundPool.load(this, R.raw.nav_in, 1);
		soundOutId = soundPool.load(this, R.raw.nav_out, 1);
		// density is read through the getResources override above.
		density = getResources().getDisplayMetrics().density;
		ImageView myInfoIcon = (ImageView) findViewById(R.id.qa_bar_menu);
		TextView title = (TextView) findViewById(R.id.page_title_text);
		updateTitle(title);
		myInfoIcon.setOnClickListener(new MenuClickListener(this));

		messageNumText = ((TextView) findViewById(R.id.feed_textView_messageNum));
		topButton = (Button) findViewById(R.id.btn_Top);
		// The back-to-top button starts hidden and disabled.
		topButton.setEnabled(false);
		topButton.setVisibility(View.GONE);
		topButton.setOnClickListener(new TopClickListener(this));
		// The decor view has usually not been laid out yet in onCreate, so this width can still be
		// 0.
		screenWidth = getWindow().getDecorView().getWidth();
		listView.setOnScrollListener(new ListScrollListener(this));
	}

	@Override
	protected void onDestroy()
	{
		// active goes false before any teardown.
		this.active = false;

		// 解除广播
		this.unregisterReceiver(updateReceiver);
		if (routeAdapter != null)
		{
			routeAdapter.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		// This also runs right after onCreate, so the first start loads the routes twice.
		reload();
		super.onResume();
	}

	/**
	 * Menu state; it starts false, so the first click on the toggle opens the menu.
	 */
	private boolean composerVisible;

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Any touch on the button wrapper closes an open menu; returning false leaves the event
		// unconsumed for the view's normal handling.
		toggleComposer(true);

		return false;
	}

	private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Share setup waits for the first focused window and runs once per instance.
		if (hasFocus && needsShareInit)
		{
			Frontia.init(this.getApplicationContext(), "YOUR_FRONTIA_API_KEY");
			shareContent = new FrontiaSocialShareContent();
			socialShare = Frontia.getSocialShare();
			// The share context is the parent activity, not this one.
			socialShare.setContext(this.getParent());
			// Client ids are registered for four share targets, and one of them also gets the app
			// name as its client name.
			socialShare.setClientId(FrontiaAuthorization.MediaType.SINAWEIBO.toString(), "YOUR_SINAWEIBO_APP_ID");
			socialShare.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
			socialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
			socialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(), getString(R.string.app_name));
			socialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(), "YOUR_WEIXIN_APP_ID");
			needsShareInit = false;
		}
	}

}
