/*
 * Plain, package-visible holder for the widgets of one list row, with no logic of its own, so a
 * row's views can be kept together and reused instead of looked up again.
 */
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

final class ViewHolder
{
  TextView averageText;
  View divider;
  View headerView;
  TextView pageTitleText;
  View edogPanel;
  View budgetPanel;
  View statisticsPanel;
  ImageView logoImage;
  ImageView statusImage;
  ImageView routeImage;
  View roadbookPanel;
  TextView labelText;
  TextView valueText;
  ImageView shareImage;
  Button roadbookButton;
  Button statisticsButton;
  Button statisticsYmdButton;
  Button mapButton;
  Button shareButton;
  Button deleteButton;
  FrameLayout collapsedPanel;
  ChildViewPager pager;
  LinearLayout indicatorLayout;
  ImageView collapseArrow;
  ImageView expandArrow;
  RelativeLayout itemLayout;
  TextView speedText;
  TextView fuelText;
  TextView costText;
  TextView timeText;
  TextView distanceText;
  TextView mileageText;
  ImageView edogImage;
  TextView unitText;
  ImageView weatherImage;
  View routeMapView;
  Button editButton;
  Button removeButton;
  Button moreButton;
  ToggleButton edogToggle;
  TextView dateText;
  TextView startText;
  TextView endText;
  ImageView mapImage;
  TextView durationText;
  TextView oilText;
  TextView priceText;
  TextView budgetText;
  TextView summaryText;
  TextView totalText;
  /**
   * Starts at -1, below any valid list index (indexes start at 0), so a holder not yet bound to a
   * row can be told apart.
   */
  int currentPosition = -1;
}
