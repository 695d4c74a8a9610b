package com.zalrovio.animation.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalrovio.view.ChildViewPager;

/**
 * Views of one RouteAdapter row, bound by RouteAdapter.bindHolder; position is the row they were
 * made for.
 */
final class RouteViewHolder {
	int position;
	RelativeLayout routeAllInfo;
	TextView oilText;
	TextView speedAvg;
	TextView oilFee;
	TextView time;
	TextView length;
	TextView score;
	ImageView prevButton;
	TextView now;
	ImageView nextButton;
	View selectTime;
	Button roadbookButton;
	Button carStateButton;
	Button jifenButton;
	ToggleButton edogButton;
	TextView arTime;
	TextView stTime;
	TextView authorName;
	Button shareButton;
	Button commentButton;
	Button delButton;
	Button moreButton;
	ImageView photo;
	TextView mapName;
	TextView photoTxtId;
	TextView photoTxt;
	TextView comment;
	TextView comment2;
	TextView goText;
	TextView reddText;
	View vPath1;
	View firstCar;
	View car;
	TextView authorTextView;
	View momentDot1;
	View momentDot;
	View routeInfo;
	ImageView routeDot;
	ImageView carRun1;
	ImageView carRun2;
	TextView noMapText;
	ImageView refreshButton;
	Button detailButton;
	Button photoButton;
	TextView reddInWeekText;
	FrameLayout bannerLayout;
	ChildViewPager viewPager;
	LinearLayout dotGroup;
	ImageView bannerExit;
	ImageView openBanner;
}
