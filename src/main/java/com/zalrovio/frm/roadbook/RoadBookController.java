/*
 * Builds the rows of the road book list from state held on RoadBookActivity3. getCount returns
 * showList.size() plus two: row 0 is a header that sums up bookDay, the last row is a footer, and
 * the rows between show showList entries shifted by one. The header reads the title record through
 * spareBookDao, or creates one, and fills the map, time, speed, fuel and fee fields. Middle rows
 * reuse a RoadBookViewHolder and show either a text entry (type 2) or a picture entry (type 3).
 * Header and footer views are inflated fresh on every call.
 */
package com.zalrovio.frm.roadbook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.FileUtils;

import com.zalrovio.entity.Cs_myroutebook_route;
import com.zalrovio.entity.Cs_myroutebook_title;
import com.zalrovio.entity.RoadBookShow;
import com.zalrovio.frame.R;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.util.Iterator;

/** RoadBookActivity3 的行程单列表适配器 */
final class RoadBookController extends BaseAdapter {

	/**
	 * Activity whose lists, DAOs, bookDay and bookDetail supply every value drawn; the adapter
	 * keeps no data of its own.
	 */
	final RoadBookActivity3 activity;

	RoadBookController(RoadBookActivity3 roadBookActivity3) {
		activity = roadBookActivity3;
	}

	/**
	 * Example: with three shows the count is 5, with the header at 0, the shows at 1 to 3 and the
	 * footer at 4.
	 */
	public final int getCount() {
		return activity.showList.size() + 2;
	}

	public final Object getItem(int i) {
		// Positions map to showList with an offset of one, so only positions 1 to size() name a
		// show.
		return (RoadBookShow) activity.showList.get(i - 1);
	}

	public final long getItemId(int i) {
		return i;
	}

	/** 数据渲染 */
	@SuppressLint("ResourceAsColor")
	public final View getView(final int position, View convertView, ViewGroup parent) {
		
		RelativeLayout mapLayout;
		/*行程单*/
		if (position == 0) {
			final LayoutInflater layoutInflater = LayoutInflater
					.from(activity.getApplicationContext());
			// Inflated anew on each call and ignoring convertView, so the header always starts
			// from the layout's default visibilities.
			convertView = layoutInflater.inflate(R.layout.roadbook3_detail_item0, null);
			/*行程单标题图片*/ final ImageView titleImage = (ImageView) convertView.findViewById(R.id.titlePic);
			/*行程单描述文字*/ final TextView contentText = (TextView) convertView.findViewById(R.id.content);
			/*行程单更新时间*/ final TextView time0Text = (TextView) convertView.findViewById(R.id.time0);
			/*菜单按钮*/final ImageView item1Image = (ImageView) convertView.findViewById(R.id.showMenu0);
			/*行程单地图*/ final ImageView mapImage = (ImageView) convertView.findViewById(R.id.mapview);
			/*行程单出发时间和结束时间*/ final TextView startTimeText = (TextView) convertView.findViewById(R.id.starttime);
			/*行程单出发地*/ final TextView startAddressText = (TextView) convertView.findViewById(R.id.startaddr);
			/*行程单目的地*/ final TextView endAddressText = (TextView) convertView.findViewById(R.id.endaddr);
			/*行程花费时间*/ final TextView costTimeText = (TextView) convertView.findViewById(R.id.costtime);
			/*行程平均时速*/ final TextView speedText = (TextView) convertView.findViewById(R.id.avgSpeed);
			/*行程耗油量*/ final TextView costFuelText = (TextView) convertView.findViewById(R.id.costfee);
			/*行程时间*/ final TextView feeTimeText = (TextView) convertView.findViewById(R.id.triptime);
			/*行程费用合计*/ final TextView costFeeText = (TextView) convertView.findViewById(R.id.money);
			/*行程详细描述*/ final TextView detailDayText = (TextView) convertView.findViewById(R.id.detailDay);
			/*行程详细描述更新时间*/ final TextView time1Text = (TextView) convertView.findViewById(R.id.time1);
			/*行程单描述的编辑 */final ImageView editImage = (ImageView)convertView.findViewById(R.id.edit_img);
			final ImageView reImage = (ImageView)convertView.findViewById(R.id.re_pic);
			/*横线 */final ImageView lineImage = (ImageView) convertView.findViewById(R.id.horizontal_line);
			final ImageView item0Image = (ImageView) convertView.findViewById(R.id.showMenu1);

			// Clicks on re_pic go to CheckRouteMapTask with this adapter, the activity and a label
			// string.
			reImage.setOnClickListener(
					new CheckRouteMapTask(this, activity, "RoadBookActivity3:re_pic"));
			// 点击行程单地图查看当天的路线
			mapImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Carries bookDayId under the extra key bookdayid.
					activity.startActivity(new Intent(activity, ShowMapActivity.class)
							.putExtra("bookdayid", activity.bookDayId));
				}
			});
			// With no titleBitmap loaded, the title image name comes from the stored titles. If
			// none exist yet, a title record is created with a time-based file name, saved, and
			// read back, so titleImg matches what the DAO holds.
			if (activity.titleBitmap == null) {
				activity.newTitleImage = null;
				try {
					activity.titles = activity.spareBookDao.listTitles(activity.bookDayId);
					if (activity.titles.size() > 0) {
						activity.titleImg = ((Cs_myroutebook_title) activity.titles.get(0)).getTitle_img();//行程单标题图片
						activity.newTitleImage = activity.titleImg;
					} else {
						// The current time, formatted with the dateformat07 pattern, plus .jpg
						// becomes the new image file name.
						String tempTitle = TimeUtil.formatNow(activity.getString(R.string.dateformat07));
						activity.newTitleImage = new StringBuilder(String.valueOf(tempTitle)).append(".jpg").toString();//标题图片文件名
						/*行程单标题*/ final Cs_myroutebook_title title = new Cs_myroutebook_title();
						/*行程单添加时间*/title.setAddTime(TimeUtil.currentTime());
						/*行程单图片BookDayId*/title.setBook_id(activity.bookDayId);
						/*行程单标题Id*/title.setBook_title_id(IdGenerator.newId());
						/*行程单改变状态*/title.setChange_status(0);
						/*行程单云状态*/title.setCloud_state(0);
						/*行程单入库时间*/title.setInputdate(TimeUtil.currentTime());
						/*行程单图片是否锁死*/title.setTitle_img_lock(0);
						/*行程单标题图片文件名*/title.setTitle_img(activity.newTitleImage);
						/*行程单usId*/title.setUsid(activity.getUserId());

						/*保存行程单标题*/activity.spareBookDao.insertTitle(title);
						activity.titles = activity.spareBookDao.listTitles(activity.bookDayId);
						activity.titleImg = ((Cs_myroutebook_title) activity.titles.get(0)).getTitle_img();
						activity.newTitleImage = activity.titleImg;
					}
				} catch (OutOfMemoryError outofmemoryerror) {
					outofmemoryerror.printStackTrace();
				}
			} else {
				// With a titleBitmap already loaded, only titleImg is refreshed from the first
				// stored title, and newTitleImage is left as it is.
				activity.titles = activity.spareBookDao.listTitles(activity.bookDayId);
				activity.titleImg = ((Cs_myroutebook_title) activity.titles.get(0)).getTitle_img();
			}
			// Marks the header row (0) as the selected position.
			activity.selectedPosition = position;
			/*为图片添加Listener*/titleImage.setOnClickListener(new PhotoPickListener(this));
			/*显示标题图片*/
			if (StringUtils2.isEmpty(activity.titleImg)
					|| !FileUtils.isFileExist(new StringBuilder(
							String.valueOf(activity.dataDir)).append(activity.titleImg).toString())) {
				titleImage.setImageResource(R.drawable.nopic);
			} else {
				RoadBookActivity.imageCache.get("2@" + activity.dataDir + activity.titleImg, titleImage);
			}
			/*设置行程单描述*/
			if (!StringUtils2.isEmpty(activity.bookDay.getBook_explain())) {
				contentText.setText(activity.bookDay.getBook_explain());
			}
			// A non-empty description shows the text and its time and hides the edit icon. The
			// time is labelled roadbook2_xml_24 when change_status is 1, which
			// SaveContentClickListener sets on an edit, and roadbook2_xml_20 otherwise. An empty
			// description hides the text and the line and shows the post_02 prompt with the edit
			// icon.
			if (!StringUtils2.isEmpty(activity.bookDay.getBook_explain())) {
				contentText.setText(activity.bookDay.getBook_explain());
				if (activity.bookDay.getChange_status() == 1) {
					time0Text.setText(String.valueOf(activity.getString(R.string.roadbook2_xml_24))
							+ activity.bookDay.getAddtime());
				} else {
					time0Text.setText(String.valueOf(activity.getString(R.string.roadbook2_xml_20))
							+ activity.bookDay.getAddtime());
				}
				time0Text.setTextColor(Color.parseColor("#cecece"));
				editImage.setVisibility(View.GONE);
			} else {
				lineImage.setVisibility(View.GONE);
				time0Text.setText(activity
						.getString(R.string.post_02));
				contentText.setVisibility(View.GONE);
				editImage.setVisibility(View.VISIBLE);
				time0Text.setTextColor(activity.getResources()
						.getColor(R.color.medium_grey));
			}

			// Both menu listeners carry the header position, so their popups act on row 0.
			item1Image
					.setOnClickListener(new BookExplainPopupTask(this,
							activity, "RoadBookActivity3:showMenu0", position));

			item0Image
					.setOnClickListener(new ContentPopupTask(this, position));

			/*显示行程单地图*/
			if (activity.bookDay.getMap_name() == null || !FileUtils.isFileExist(new StringBuilder(
					String.valueOf(activity.dataDir)).append(activity.bookDay.getMap_name()).toString())) {
				mapImage.setImageResource(R.drawable.nomap);
			} else {
				RoadBookActivity.imageCache.get("1@" + activity.dataDir + activity.bookDay.getMap_name(), mapImage);
			}

			/*设置规划时段*/startTimeText.setText(activity.getString(R.string.roadbook2_xml_11) + activity.bookDay.getStarttime()+ "--" + activity.bookDay.getEndtime());
			/*设置出发地*/startAddressText.setText(activity.getString(R.string.roadbook2_xml_10) + activity.bookDay.getStart_addr());
			/*设置目的地*/endAddressText.setText(activity.getString(R.string.roadbook2_xml_12)+ activity.bookDay.getEnd_addr());
			// driver_time is parsed as a clock string into seconds and then formatted as a
			// duration; when it is empty, the text view keeps its layout default.
			if (!StringUtils2.isEmpty(activity.bookDay.getDriver_time())) {
				/*设置行程用时*/final long l = TimeUtil.parseClockToSeconds(activity.bookDay.getDriver_time());
				final String ss = TimeUtil.formatChineseDuration(l);
				costTimeText.setText(activity.getString(R.string.roadbook2_xml_14) + ss);
			}

			/*设置平均时速与平均油耗*/speedText.setText(activity.getString(R.string.roadbook_xml_42)
					+ activity.decimalFormat.format(activity.bookDay.getAvg_speed())
					+ activity.getString(R.string.km_h) + "\r\n"
					+ activity.getString(R.string.roadbook_xml_43)
					+ activity.decimalFormat.format(activity.bookDay.getAvg_oilware())
					+ activity.getString(R.string.l_km));
			/*设置耗油量与油费*/costFuelText.setText(activity.getString(R.string.roadbook_xml_44)
					+ activity.decimalFormat.format(activity.bookDay.getUserd_fuel())
					+ activity.getString(R.string.l) + "\r\n"
					+ activity.getString(R.string.roadbook_xml_45)
					+ activity.decimalFormat.format(activity.bookDay.getOil_fee())
					+ activity.getString(R.string.money));
			// Trip time and the fee total are both set only when trip_time is non-empty, so an
			// empty trip time also leaves the fee text at its layout default.
			if (!StringUtils2.isEmpty(activity.bookDay.getTrip_time())) {
				final long l1 = TimeUtil.parseClockToSeconds(activity.bookDay.getTrip_time());
				final String s4 = TimeUtil.formatChineseDuration(l1);
				/*设置行程时间*/feeTimeText.setText(activity.getString(R.string.roadbook_xml_46) + s4 + "      ");
				/*设置费用合计*/costFeeText.setText(activity.getString(R.string.roadbook_xml_47)
						+ activity.decimalFormat.format(activity.bookDay.getAll_fee())
						+ activity.getString((R.string.money)));
			}
			// The detail text and time come from bookDetail, and this label is always
			// roadbook2_xml_20 whatever the change status.
			detailDayText.setText(activity.bookDetail.getContent());
			time1Text.setText(activity.getString(R.string.roadbook2_xml_20) + activity.bookDetail.getAddtime());
			return convertView;
		} 
		
		/*列表末项*/
		if (position == activity.adapter.getCount() - 1) {
			final LayoutInflater layoutInflater1 = LayoutInflater
					.from(activity.getApplicationContext());
			convertView = layoutInflater1.inflate(R.layout.roadbook_black, null);
			/*行程单更新时间*/final TextView time0 = (TextView) convertView.findViewById(R.id.time0);
			/*菜单按钮*/final ImageView item0 = (ImageView) convertView.findViewById(R.id.showMenu0);
			/*编辑按钮 */final ImageView item1 = (ImageView)convertView.findViewById(R.id.edit_img);
			// Walks every route. flag becomes true if any route's dataList is non-empty, and
			// selectedRoute is set on every step, so it ends as the last route either way.
			final Iterator<Cs_myroutebook_route> iterator = activity.routes.iterator();
			boolean flag = false;
			/*记录最后一个路段, 并检查是否有路段包含数据*/
			while (iterator.hasNext()) {
				final Cs_myroutebook_route cs_myroutebook_route = (Cs_myroutebook_route) iterator.next();
				if (cs_myroutebook_route.getDataList().size() > 0) {
					flag = true;
					activity.selectedRoute = cs_myroutebook_route;
					continue;
				}
				activity.selectedRoute = cs_myroutebook_route;
			}
			/*没有数据时响应菜单按钮, 否则隐藏*/
			if (!flag) {
				item0.setOnClickListener(new FooterPopupTask(this, position));
			} else {
				time0.setVisibility(View.GONE);
				item0.setVisibility(View.GONE);
				item1.setVisibility(View.GONE);
			}
			return convertView;
		} 
		
		// Rows strictly between the header and the footer.
		if (position > 0 && position < getCount() - 1) {
			final RoadBookShow show = (RoadBookShow) activity.showList.get(position - 1);
			RoadBookViewHolder roadbookviewholder;
			// A recycled view is reused only if it carries a holder with a position above 0.
			// Header and footer views set no tag, so they are never reused here, and a fresh row
			// layout is inflated instead.
			if (convertView != null && (RoadBookViewHolder) convertView.getTag() != null
					&& ((RoadBookViewHolder) convertView.getTag()).position > 0) {
				roadbookviewholder = (RoadBookViewHolder) convertView.getTag();
			} else {
				roadbookviewholder = new RoadBookViewHolder();
				roadbookviewholder.position = position;
				final LayoutInflater layoutInflater2 = LayoutInflater
						.from(activity.getApplicationContext());
				convertView = layoutInflater2.inflate(R.layout.roadbook3_detail_item1, null);

				final TextView title = (TextView) convertView.findViewById(R.id.itemid);
				final TextView content = (TextView) convertView.findViewById(R.id.feeling);
				final ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
				final TextView subtitle1 = (TextView) convertView.findViewById(R.id.pid);
				final TextView address1 = (TextView) convertView.findViewById(R.id.addr);
				final TextView time = (TextView) convertView.findViewById(R.id.time0);
				final ImageView item = (ImageView) convertView.findViewById(R.id.showMenu0);
				final ImageView arrow = (ImageView) convertView.findViewById(R.id.lin);
				mapLayout = (RelativeLayout) convertView
						.findViewById(R.id.layout);
				final RelativeLayout picLayout = (RelativeLayout) convertView
						.findViewById(R.id.picLayout);
				final LinearLayout contentLayout = (LinearLayout) convertView
						.findViewById(R.id.feelLayout);
				final LinearLayout column = (LinearLayout) convertView
						.findViewById(R.id.linfeel);


				// Holder fields are bound as written below: contentText holds the itemid view,
				// titleText the feeling view, dayText the addr view and addressText the time0
				// view. Later code works through these holder names.
				roadbookviewholder.contentText = title;
				roadbookviewholder.titleText = content;
				roadbookviewholder.picImage = pic;
				roadbookviewholder.dayText = address1;
				roadbookviewholder.subtitleText = subtitle1;
				roadbookviewholder.addressText = time;
				roadbookviewholder.photoImage = item;
				roadbookviewholder.upButtonLayout = mapLayout;
				roadbookviewholder.downButtonLayout = picLayout;
				roadbookviewholder.contentLayout = contentLayout;
				roadbookviewholder.itemLayout = column;
				roadbookviewholder.arrowImage = arrow;

				convertView.setTag(roadbookviewholder);
			}
			roadbookviewholder.contentText.setText(show.getId());
			// All three optional sections are hidden first because the holder may come from
			// another row. Each type branch then shows only its own parts, so types other than 2
			// and 3 show just the id text.
			roadbookviewholder.upButtonLayout.setVisibility(View.GONE);
			roadbookviewholder.downButtonLayout.setVisibility(View.GONE);
			roadbookviewholder.contentLayout.setVisibility(View.GONE);
			if (show.getType() == 2) {
				// Row 1 is the first entry after the header, so no connecting arrow is shown above
				// it.
				if (position == 1) {
					roadbookviewholder.arrowImage.setVisibility(View.GONE);
				} else {
					roadbookviewholder.arrowImage
							.setVisibility(View.VISIBLE);
				}
				roadbookviewholder.contentLayout.setVisibility(View.VISIBLE);
				roadbookviewholder.titleText.setVisibility(View.VISIBLE);
				// With content, the time line appears only when addtime is non-empty, using the
				// same change_status label choice as the header. Without content, the post_01
				// prompt is shown in grey instead.
				if (!StringUtils2.isEmpty(show.getContent())) {
					roadbookviewholder.titleText.setText(show.getContent());
					if (!StringUtils2.isEmpty(show.getAddtime())) {
						roadbookviewholder.addressText
								.setVisibility(View.VISIBLE);
						if (show.getChangestatus() == 1) {
							roadbookviewholder.addressText.setText(activity
									.getString(R.string.roadbook2_xml_24)
									+ show.getAddtime());
						} else {
							roadbookviewholder.addressText.setText(activity
									.getString(R.string.roadbook2_xml_20)
									+ show.getAddtime());
						}
						roadbookviewholder.addressText.setTextColor(activity
								.getResources().getColor(
										R.color.roadbook_item_bg_line));
					}
				} else {
					roadbookviewholder.titleText.setVisibility(View.GONE);
					roadbookviewholder.addressText.setText(activity
							.getString(R.string.post_01));
					roadbookviewholder.addressText.setTextColor(activity
							.getResources().getColor(R.color.medium_grey));
				}
				roadbookviewholder.upButtonLayout.setVisibility(View.VISIBLE);
				// The menu listener is replaced on every bind, so it always carries this row's
				// position.
				roadbookviewholder.photoImage
						.setOnClickListener(new ItemPopupTask(this, position));
			} else if (show.getType() == 3) {
				// Picture rows show parentId as the subtitle, and show the address only when it is
				// non-empty.
				roadbookviewholder.downButtonLayout
						.setVisibility(View.VISIBLE);
				roadbookviewholder.contentLayout.setVisibility(View.GONE);
				roadbookviewholder.arrowImage.setVisibility(View.GONE);
				roadbookviewholder.subtitleText
						.setText(show.getParentId());
				if (!StringUtils2.isEmpty(show.getAddr())) {
					roadbookviewholder.dayText
							.setVisibility(View.VISIBLE);
					roadbookviewholder.dayText.setText(show.getAddr());
				} else {
					roadbookviewholder.dayText
							.setVisibility(View.GONE);
				}
				// The picture loads through the image cache, keyed by the full path together with
				// mapNames, and gets a click listener only when the file exists. Otherwise the
				// image and the listener are cleared, so a recycled row does not keep the previous
				// picture.
				if (!StringUtils2.isEmpty(show.getPic())
						&& FileUtils.isFileExist(new StringBuilder(
								String.valueOf(activity.dataDir)).append(
								show.getPic()).toString())) {
					RoadBookActivity.imageCache.get(new StringBuilder(
							String.valueOf(activity.dataDir)).append(
							show.getPic()).toString(),
							activity.mapNames,
							roadbookviewholder.picImage);
					System.out.println("**********"
							+ RoadBookActivity.imageCache.getMaxSize());
					roadbookviewholder.picImage
							.setOnClickListener(new ImageClickListener(
									this, show, position));
				} else {
					roadbookviewholder.picImage.setImageDrawable(null);
					roadbookviewholder.picImage.setOnClickListener(null);
				}
			}
		}
		return convertView;
	}
}
