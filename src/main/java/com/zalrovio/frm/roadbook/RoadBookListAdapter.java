/*
 * Builds the rows of the road book screen's list from state held on RoadBookActivity2. Row 0 is
 * the cover with the overall explanation, row 1 is the route summary with its thumbnail and day
 * schedule, then come one row per day book and a final black separator. getView also writes back
 * to the activity: lastPosition, selectedPosition, currentDetail, titleImgName and dayTitleList
 * change as rows are drawn, and pictureBitmap caches the cover. Each row wires its own click
 * listeners, which reach the activity through this adapter.
 */
package com.zalrovio.frm.roadbook;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.entity.Cs_myroutebook;
import com.zalrovio.entity.Cs_myroutebook_detail;
import com.zalrovio.entity.Cs_myroutebook_title;
import com.zalrovio.frame.R;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;
import com.zalrovio.util.ViewFinder;

import java.io.File;

/**
 * 列表线路适配器
 */
final class RoadBookListAdapter extends BaseAdapter {
    
    // 适配器拥有的活动
    final RoadBookActivity2 activity;

    RoadBookListAdapter(RoadBookActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Three fixed rows surround the day rows; e.g. two day books give five rows: cover 0,
        // route 1, days at 2 and 3, and the separator at 4.
        return activity.dayBookList.size() + 3;
    }

    @Override
    public final Object getItem(int position) {
        return activity.dayBookList.get(position - 3);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public final View getView(final int index, View convertView, ViewGroup parent) {
        //创建标题布局
        if (index == 0) {
            // A recycled view is reused only when the previous getView call was also for row 0;
            // otherwise a fresh cover layout is inflated, because lastPosition is the only record
            // of which layout convertView holds.
            if ((convertView == null) || (activity.lastPosition != 0)) {
                convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(
                        R.layout.roadbook2_list_item0, null);
            }

            ImageView mapView = (ImageView) ViewFinder.findView(convertView, R.id.mapview);

            TextView roadbookExplain = (TextView) ViewFinder.findView(convertView, R.id.content);// 线路行程说明

            TextView title_time = (TextView) ViewFinder.findView(convertView, R.id.road2_time0);
            
            ImageView showMenu = (ImageView) ViewFinder.findView(convertView, R.id.showMenu0);

            ImageView edit_img = (ImageView) ViewFinder.findView(convertView, R.id.edit_img);

            ImageView  horizontal_line=(ImageView)ViewFinder.findView(convertView, R.id.horizontal_line);
            
            // Change status 1 picks the modified label and any other value picks the added label;
            // both are followed by the book's add time.
            if (activity.routeBook.getChange_status() == 1) {
            	  title_time.setText(new StringBuilder(String.valueOf(activity.getString(R.string.roadbook2_xml_24)))
        		 .append(activity.routeBook.getAddtime()).toString());
            }else{
            	  title_time.setText(new StringBuilder(String.valueOf(activity.getString(R.string.roadbook2_xml_20)))
        		 .append(activity.routeBook.getAddtime()).toString());
            }
          

            // With an explanation, the text and divider show and the time keeps its label. Without
            // one, the time line is replaced by the post_02 prompt in grey and the edit icon shows
            // instead.
            if (!StringUtils2.isEmpty(activity.routeBook.getBook_explain())) {
            	roadbookExplain.setVisibility(View.VISIBLE);
            	horizontal_line.setVisibility(View.VISIBLE);
            	roadbookExplain.setText(activity.routeBook.getBook_explain());
                edit_img.setVisibility(View.GONE);
                title_time.setTextColor(activity.getResources().getColor(R.color.roadbook_item_bg_line));
            } else {
            	roadbookExplain.setVisibility(View.GONE);
            	horizontal_line.setVisibility(View.GONE);
            	title_time.setText(activity.getString(R.string.post_02));
                edit_img.setVisibility(View.VISIBLE);
                title_time.setTextColor(activity.getResources().getColor(R.color.medium_grey));
            }

            // Each render attaches a new TitleMenuHandler tagged with the row name; its onProceed
            // builds the cover popup.
            showMenu.setOnClickListener(new TitleMenuHandler(this, activity,
                    "RoadBookActivity2:showMenu0"));
               
            // The cover is decoded once and cached on the activity; later calls reuse pictureBitmap
            // until it is cleared. The file checked here comes from routeBook's title list.
            if (activity.pictureBitmap == null && !StringUtils2.isEmpty(activity.routeBook.getBook_id())
            		&& !StringUtils2.isEmpty(activity.routeBook.getBegin_day())
            		&& activity.routeBook.getTitleList()!=null
            		&&!StringUtils2.isEmpty(((Cs_myroutebook_title) activity.routeBook.getTitleList().get(0)).getTitle_img())
            		&& new File(activity.dataDir
                            + ((Cs_myroutebook_title) activity.routeBook.getTitleList().get(0)).getTitle_img()).exists()){
              // 设置封面图片
              try {
				// inSampleSize 2 decodes at half width and half height, a quarter of the pixels;
				// e.g. a 2000 by 1500 photo becomes 1000 by 750.
				BitmapFactory.Options	factory=new BitmapFactory.Options();
				factory.inSampleSize=2;
				// The path is read from activity.titleItems, not from routeBook's title list
				// checked above, so both must point at the same first title.
				activity.pictureBitmap = BitmapFactory.decodeFile(activity.dataDir
				        + ((Cs_myroutebook_title) activity.titleItems.get(0)).getTitle_img(), factory);

			} catch (OutOfMemoryError e) {
				// Running out of memory only leaves pictureBitmap null, so the placeholder map image
				// is shown below.
				e.printStackTrace();
			}
			
            }
             
            // A decoded cover goes in as the background drawable; without one, the nomap
            // placeholder is set as the image.
            if (activity.pictureBitmap != null) {
                mapView.setBackgroundDrawable(new BitmapDrawable(activity.pictureBitmap));
            } else {
                mapView.setImageResource(R.drawable.nomap);
            }
              
            // Drawing the cover row sets selectedPosition back to 0 each time it is rendered.
            activity.selectedPosition = index;
            mapView.setOnClickListener(new TitleImageClickListener(this));
        }
        // 路线
        else if (index == 1) {
            // Same reuse rule as the cover row: a recycled view is kept only if the previous call
            // drew row 1.
            if ((convertView == null) || (activity.lastPosition != 1)) {
                convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(
                        R.layout.roadbook2_list_item1, null);
            }

            TextView startTime = (TextView) ViewFinder.findView(convertView, R.id.starttime);// 开始时间
            TextView startAddr = (TextView) ViewFinder.findView(convertView, R.id.startaddr);// 开始地点
            TextView endAddr = (TextView) ViewFinder.findView(convertView, R.id.endaddr);// 结束地点
            TextView costTime = (TextView) ViewFinder.findView(convertView, R.id.costtime);// 花费时间
            TextView costRoute = (TextView) ViewFinder.findView(convertView, R.id.costroute);// 花费路程
            TextView costFee = (TextView) ViewFinder.findView(convertView, R.id.costfee);// 费用花销
            ImageView mapView = (ImageView) ViewFinder.findView(convertView, R.id.mapview);// 地图

            TextView tripTime = (TextView) ViewFinder.findView(convertView, R.id.triptime);// 行程
            TextView money = (TextView) ViewFinder.findView(convertView, R.id.money);// 费用
            TextView avgSpeed = (TextView) ViewFinder.findView(convertView, R.id.avgSpeed);// 速度

            // dayList is a ListView nested inside this row and is filled by RoadBookDetailAdapter2
            // below.
            ListView dayList = (ListView) ViewFinder.findView(convertView, R.id.dayList);// 日程列表

            TextView title_time = (TextView) ViewFinder.findView(convertView, R.id.time0);
            ImageView showMenu = (ImageView) ViewFinder.findView(convertView, R.id.showMenu0);

            ImageView imageView = (ImageView) ViewFinder.findView(convertView, R.id.re_pic);

            // Distance, speed, fuel and fee values all pass through activity.numberFormat before
            // their unit strings are appended.
            costRoute.setText(new StringBuilder(String.valueOf(activity.getString(R.string.roadbook2_xml_02)))
                    .append("  (")
                    .append(activity.numberFormat.format(activity.routeBook.getLength()))
                    .append("km)").toString());

            startTime.setText(new StringBuilder(String.valueOf(activity.getString(R.string.roadbook2_xml_11)))
                    .append(activity.routeBook.getBegin_day()).append("--").append(activity.routeBook.getEnd_day())
                    .toString());

            startAddr.setText(new StringBuilder(String.valueOf(activity.getString(R.string.roadbook2_xml_10)))
                    .append(activity.routeBook.getStart_addr()).toString());
            endAddr.setText(new StringBuilder(String.valueOf(activity.getString(R.string.roadbook2_xml_12))).append(
                    activity.routeBook.getEnd_addr()).toString());

         
			// 驾驶时间
			if (!StringUtils2.isEmpty(activity.routeBook.getDriver_time())) {
				// The stored driving time is parsed as a clock string into seconds and reformatted
				// as a duration; an empty value leaves costTime untouched.
				String showtime;
				showtime = TimeUtil.formatChineseDuration(TimeUtil
						.parseClockToSeconds(activity.routeBook.getDriver_time()));
				costTime.setText(new StringBuilder(
						String.valueOf(activity.getString(R.string.roadbook2_xml_14))).append(
						showtime).toString());
			}
                 
            // Speed and consumption share one text view, split onto two lines by a CRLF.
            avgSpeed.setText(new StringBuilder(String.valueOf(activity.getString(R.string.roadbook_xml_42)))
                    .append(activity.numberFormat.format(activity.routeBook.getAvg_speed()))
                    .append(activity.getString(R.string.km_h))
                    .append("\r\n")
                    .append(activity.getString(R.string.roadbook_xml_43))
                    .append(activity.numberFormat.format(activity.routeBook.getAvg_oilware()))
                    .append(activity.getString(R.string.l_km)).toString());

            costFee.setText(new StringBuilder(String.valueOf(activity.getString(R.string.roadbook_xml_44)))
                    .append(activity.numberFormat.format(activity.routeBook.getUserd_fuel()))
                    .append(activity.getString(R.string.l))
                    .append("\r\n")
                    .append(activity.getString(R.string.roadbook_xml_45)).append(
                    activity.numberFormat.format(activity.routeBook.getOil_fee())).append(
                    activity.getString(R.string.money)).toString());

			// 旅行时间
			if (!StringUtils2.isEmpty(activity.routeBook.getTrip_time())) {
				// Trip time and total fee are filled in only when a trip time is stored; otherwise
				// both keep the text the layout or the recycled view already had.
				String showtime;
				showtime = TimeUtil.formatChineseDuration(TimeUtil
						.parseClockToSeconds(activity.routeBook.getTrip_time()));

				tripTime.setText(new StringBuilder(
						String.valueOf(activity.getString(R.string.roadbook_xml_46)))
						.append(showtime).append("      ").toString());

				money.setText(new StringBuilder(String.valueOf(activity.getString(R.string.roadbook_xml_47)))
						.append(activity.numberFormat.format(activity.routeBook.getAll_fee()))
						.append(activity.getString(R.string.money))
						.toString());

			}
 
            // OpenMapTask is attached as the thumbnail's click handler; its onProceed checks for a
            // drawn route file before opening the map.
            imageView.setOnClickListener(new OpenMapTask(this, activity, "RoadBookActivity2:re_pic"));
            
            // 载入缩略图
            File file = null;
            // No map name means no file. The cache key is prefixed 1@ for the route thumbnail,
            // while day title pictures use 2@.
            if (!StringUtils2.isEmpty(activity.routeBook.getMap_name()))
                file = new File(activity.dataDir + activity.routeBook.getMap_name());
            if (file != null && file.exists()) {
                RoadBookActivity.imageCache.get("1@" + activity.dataDir
                        + activity.routeBook.getMap_name(), mapView);
            } else {
                mapView.setImageResource(R.drawable.nomap);
            }

            // A new detail adapter is created on every render of this row.
            dayList.setAdapter(new RoadBookDetailAdapter2(activity));
            String updatetime = null;
            // updatetime ends up as the add time of the last detail in list order with change
            // status 1. If no detail is changed, the road book's own add time is shown with the
            // added label.
            for (Cs_myroutebook_detail detail : RoadBookActivity2.detailList) {
                if (detail.getChange_status() == 1) {
                	updatetime=detail.getAddtime();
                }
            }
            if (!StringUtils2.isEmpty(updatetime)) {
            	title_time.setText(new StringBuilder(String.valueOf(activity.getString(R.string.roadbook2_xml_24)))
           		 .append(updatetime).toString());
            	
            } else {
            	   title_time.setText(new StringBuilder(String.valueOf(activity.getString(R.string.roadbook2_xml_20)))
            	   .append(activity.routeBook.getAddtime()).toString());
            }
            // DayMenuHandler opens the popup whose edit and delete buttons both lead to
            // RoadBookDetailActivity.
            showMenu.setOnClickListener(new DayMenuHandler(this));

        }
        // 黑色线条
        else if (index == (activity.detailAdapter.getCount() - 1)) {
            // The separator row is chosen by comparing with activity.detailAdapter's count minus
            // one, and the reuse check uses that same count.
            if ((convertView == null)
                    || (activity.lastPosition != (activity.detailAdapter.getCount() - 1))) {
                convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(
                        R.layout.roadbook_black, null);
            }
            // The separator layout contains menu, edit and time views; they are hidden, and its
            // rel container is painted gray.
            convertView.findViewById(R.id.showMenu0).setVisibility(View.GONE);
            convertView.findViewById(R.id.edit_img).setVisibility(View.GONE);
            convertView.findViewById(R.id.time0).setVisibility(View.GONE);
            convertView.findViewById(R.id.rel).setBackgroundColor(activity.getResources().getColor(R.color.gray_bac));
        }
        // 具体日期
        else if ((index >= 2) && (index < (getCount() - 1))
                && (RoadBookActivity2.detailList.size() > 0)) {
            // Row index minus 2 addresses both dayBookList and the static detailList, so the two
            // lists are read in parallel; e.g. row 2 reads entry 0 of each.
            Cs_myroutebook cs_myroutebook = activity.dayBookList.get(index - 2);
            // titleImgName and currentDetail are activity fields overwritten for each day row
            // drawn, so after a pass they describe the last day row rendered.
            activity.titleImgName = null;
            activity.currentDetail = RoadBookActivity2.detailList.get(index - 2);

            // index2 is the day number shown in the heading and passed to the menu listener; row 2
            // is day 1.
            final int index2 = index - 1;
            // Day rows reuse a recycled view only when the previous call drew a row from 2 up to
            // getCount() - 1.
            if ((convertView == null) || (activity.lastPosition < 2)
                    || (activity.lastPosition > (getCount() - 1))) {
                convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(
                        R.layout.roadbook2_list_item2, null);
            }

            TextView indexday = (TextView) ViewFinder.findView(convertView, R.id.indexday);

            // 复用的视图不是日程布局时重新创建
            if (indexday == null) {
                // The lookup is repeated on the fresh layout so indexday is set before the heading
                // text below.
                convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(
                        R.layout.roadbook2_list_item2, null);
                indexday = (TextView) ViewFinder.findView(convertView, R.id.indexday);
            }

            TextView roadbookExplain = (TextView) ViewFinder.findView(convertView, R.id.content);// 线路行程内容

            TextView title_time = (TextView) ViewFinder.findView(convertView, R.id.time0);// 具体日程时间

            ImageView showMenu = (ImageView) ViewFinder.findView(convertView, R.id.showMenu0);// 行程"路书路线操作"按钮

            LinearLayout lin = (LinearLayout) ViewFinder.findView(convertView, R.id.lin);
            
            ImageView picTitle = (ImageView) ViewFinder.findView(convertView, R.id.daytitlePic);
            
            ImageView time_edit_img=(ImageView)convertView.findViewById(R.id.time_edit_img);

            // The heading joins the day prefix string, the day number, the suffix string and the
            // detail's day in parentheses; e.g. row 3 shows day 2 followed by currentDetail's day.
            indexday.setText(new StringBuilder(String.valueOf(activity.getString(R.string.roadbook2_xml_08)))
                    .append(index2)
                    .append(activity.getString(R.string.roadbook2_xml_09))
                    .append("  (").append(activity.currentDetail.getDay()).append(")")
                    .toString());

            // With an explanation, the content shows and the time carries the modified or added
            // label according to change status. Without one, the time line becomes the post_02
            // prompt in grey.
            if (!StringUtils2.isEmpty(cs_myroutebook.getBook_explain())) {
                roadbookExplain.setText(cs_myroutebook.getBook_explain());
                roadbookExplain.setVisibility(View.VISIBLE);
                
                title_time.setTextColor(activity.getResources().getColor(R.color.roadbook_item_bg_line));  
                if (cs_myroutebook.getChange_status()==1) {
               	  title_time.setText(new StringBuilder(String.valueOf(activity.getString(R.string.roadbook2_xml_24)))
            		 .append(cs_myroutebook.getAddtime()).toString());
               }else{
            	      title_time.setText(new StringBuilder(String.valueOf(activity.getString(R.string.roadbook2_xml_20)))
            		 .append(cs_myroutebook.getAddtime()).toString());
               }
                title_time.setTextColor(activity.getResources().getColor(R.color.roadbook_item_bg_line));
                time_edit_img.setVisibility(View.GONE);
            } else {
                 roadbookExplain.setVisibility(View.GONE);
                 title_time.setText(activity.getString(R.string.post_02));
                 title_time.setTextColor(activity.getResources().getColor(R.color.medium_grey));
            }

            // The lin container is made visible on every day row.
            lin.setVisibility(View.VISIBLE);
            
            // 设置标题图片
            activity.dayTitleList = activity.routeBookDao.listTitles(cs_myroutebook.getBook_id());
            // dayTitleList is reloaded from the database for each day row. Only its first title
            // image is used, keyed with 2@ in the image cache, and nopic shows when the list is
            // empty or the file is missing.
            File file = null;
            if (activity.dayTitleList.size() > 0) {
                file = new File(activity.dataDir + activity.dayTitleList.get(0).getTitle_img());
                activity.titleImgName = activity.dayTitleList.get(0).getTitle_img();
            }
            if (file != null && file.exists()) {
                RoadBookActivity.imageCache.get("2@" + activity.dataDir + activity.titleImgName,
                        picTitle);
            } else {
                picTitle.setImageResource(R.drawable.nopic);
            }

            // The day menu gets index2, the day number, while the row click listener below gets
            // the raw row index.
            showMenu.setOnClickListener(new DayItemMenuListener(this, cs_myroutebook, index2));

            convertView.setOnClickListener(new RouteItemClickListener2(this, index));
        }
        // Every call records its row here, including rows that match no branch; the next call's
        // reuse check depends on it.
        activity.lastPosition = index;

        return convertView;
    }
}
