/*
 * Handles the entry popup's buttons for one list position: edit opens the editor, and delete asks
 * for confirmation. Insert up or down stores a blank entry beside the chosen one after renumbering
 * every entry of its route. Each branch reads the entry id from mapItems at that position and
 * records the position as the activity's pendingIndex. The popup is dismissed at the end, except
 * when delete returns early.
 */
package com.zalrovio.frm.routemap;

import android.content.Intent;
import android.view.View;

import com.zalrovio.entity.Cs_routebookdata;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;
import com.zalrovio.frm.roadbookdata.EditRoadBookDataActivity;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.util.HashMap;
import java.util.List;

final class RouteMenuActionListener implements View.OnClickListener {

	final RouteItemMenuClickListener outer;

	private final int position;

	RouteMenuActionListener(RouteItemMenuClickListener routeItemMenuClickListener, int i) {
		outer = routeItemMenuClickListener;
		position = i;
	}

	public final void onClick(View v) {
		final Cs_routebookdata data;
		// mapItems at this position must hold a "dataid" value. findByDataId may return null, and
		// only the delete branch checks for that before using data.
		String data_id = ((HashMap) outer.adapter.activity.mapItems.get(position)).get("dataid").toString();

		data = outer.adapter.activity.routeBookDao.findByDataId(data_id);

		// One timestamp serves as both addtime and inputdate of an inserted entry.
		String time = TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss");
		// pendingIndex is set before the switch because RouteDeleteConfirmListener reads it later,
		// when it sends its "refreshroute" broadcast.
		outer.adapter.activity.pendingIndex = position;
		switch (v.getId()) {
		case R.id.btn_edit:
			Intent i = new Intent(outer.adapter.activity, EditRoadBookDataActivity.class);
			i.putExtra("DataID", data_id);
			i.putExtra("index", position);
			outer.adapter.activity.startActivity(i);

			// 广播刷新当前列表
			outer.adapter.activity.sendBroadcast(new Intent().setAction("refreshroute").putExtra("index", outer.adapter.activity.pendingIndex));
			// setSelection is given the list position, which counts the header as 0.
			outer.adapter.activity.routeListView.setSelection(position);
			break;
		case R.id.btn_del:
			if (data == null || StringUtils2.isEmpty(data.getData_id()))
				return;

			StringBuffer message = new StringBuffer();
			// When the entry has a share URL and the network is down, the warning
			// string_content_02 is placed on its own line above the delete question.
			if(!StringUtils2.isEmpty(data.getShareUrl()) && !CommonUtils.isNetworkAvailable(outer.adapter.activity)){
				message.append(outer.adapter.activity.getString(R.string.string_content_02));
				message.append("\n");
			}
			message.append(outer.adapter.activity.getString(R.string.dialogdel));
			// Because the dialog is not cancelable, the back key does not close it; its two
			// buttons do.
			final AlertDialogBuilder builder = new AlertDialogBuilder(outer.adapter.activity, (byte) 0);
			builder.setCancelable(false).setMessage(message.toString()).setPositiveButton(R.string.ok, new RouteDeleteConfirmListener(this, data)).setNegativeButton(R.string.cancel, new RouteDeleteCancelListener(this));
			builder.show();
			break;
		case R.id.btn_insert_up:// 添加段落 往上插入
			String data_id2 = IdGenerator.newId();
			new Cs_routebookdata();
			Cs_routebookdata data2 = new Cs_routebookdata();
			data2.setData_id(data_id2);
			data2.setRoute_id(outer.adapter.activity.routeId);
			data2.setAddress("");
			data2.setAddtime(time);
			data2.setChange_status(0);
			data2.setCloud_state(0);
			data2.setData_content("");
			data2.setDetailList(null);
			data2.setInputdate(time);
			data2.setShareUrl("");
			data2.setSite_mapx(0);
			data2.setSite_mapy(0);
			data2.setUser_id(outer.adapter.activity.userId);
			data2.setUsid(outer.adapter.activity.userId);


			// Entries are renumbered in the order findByRouteId returns them. Each entry before
			// the chosen one gets its list index, and the chosen entry and those after it move up
			// by one. For example, with A, B, C and B chosen: A=0, new=1, B=2, C=3.
			List<Cs_routebookdata>	rdata = outer.adapter.activity.routeBookDao.findByRouteId(data.getRoute_id());

			boolean isFindSelect = false;
			for(int i2 = 0;i2<rdata.size();i2++) {
				if (rdata.get(i2).getData_id().equals(data.getData_id())) {
					data2.setDataindex(i2);
					rdata.get(i2).setDataindex(i2 + 1);
					isFindSelect = true;//找到要插入的数据项
				} else {
					if (!isFindSelect) {
						rdata.get(i2).setDataindex(i2);
					} else {
						rdata.get(i2).setDataindex(i2 + 1);
					}
				}
				outer.adapter.activity.routeBookDao.update(rdata.get(i2));
			}

			// The new row is inserted after every existing row has been updated, so its dataindex
			// fills the gap the loop left.
			outer.adapter.activity.routeBookDao.insert(data2);

			Intent intent = new Intent(outer.adapter.activity, EditRoadBookDataActivity.class);
			intent.putExtra("DataID", data_id2);
			intent.putExtra("index", position);
			intent.putExtra("IsInsert", true);//当前插入状态
			// Here share_del_routeid carries the chosen entry's id.
			intent.putExtra("share_del_routeid", data_id);//当前插入后需要分享的原ID
			outer.adapter.activity.startActivity(intent);

			// 广播刷新当前列表
			outer.adapter.activity.sendBroadcast(new Intent().setAction("refreshroute").putExtra("index", outer.adapter.activity.pendingIndex));
			break;
		case R.id.btn_insert_down:// 添加段落 往下插入
			String data_id3 = IdGenerator.newId();
			Cs_routebookdata data3 = new Cs_routebookdata();
			data3.setData_id(data_id3);
			data3.setRoute_id(outer.adapter.activity.routeId);
			data3.setAddress("");
			data3.setAddtime(time);
			data3.setChange_status(0);
			data3.setCloud_state(0);
			data3.setData_content("");
			data3.setDetailList(null);
			data3.setInputdate(time);
			data3.setShareUrl("");
			data3.setSite_mapx(0);
			data3.setSite_mapy(0);
			data3.setUser_id(outer.adapter.activity.userId);
			data3.setUsid(outer.adapter.activity.userId);
			List<Cs_routebookdata> rdata3 = outer.adapter.activity.routeBookDao.findByRouteId(data.getRoute_id());


			// Insert down keeps the chosen entry at its index and puts the new one right after it.
			// For example, with A, B, C and B chosen: A=0, B=1, new=2, C=3.
			boolean isFindSelect2 = false;
			for(int i2 = 0;i2<rdata3.size();i2++) {
				if (rdata3.get(i2).getData_id().equals(data.getData_id())) {
					data3.setDataindex(i2+1);
					rdata3.get(i2).setDataindex(i2);
					isFindSelect2 = true;//找到要插入的数据项
				} else {
					if (!isFindSelect2) {
						rdata3.get(i2).setDataindex(i2);
					} else {
						rdata3.get(i2).setDataindex(i2 + 1);
					}
				}
				outer.adapter.activity.routeBookDao.update(rdata3.get(i2));
			}
			outer.adapter.activity.routeBookDao.insert(data3);

			Intent intent3 = new Intent(outer.adapter.activity, EditRoadBookDataActivity.class);
			intent3.putExtra("DataID", data_id3);
			intent3.putExtra("index", position);
			intent3.putExtra("IsInsert", true);
			intent3.putExtra("share_del_routeid", data_id);
			outer.adapter.activity.startActivity(intent3);

			// 广播刷新当前列表
			outer.adapter.activity.sendBroadcast(new Intent().setAction("refreshroute").putExtra("index", outer.adapter.activity.pendingIndex));
			break;
		}
		// This dismisses whatever popup the activity's roadbookAdapter field holds, and it runs
		// for unmatched button ids too.
		outer.adapter.activity.roadbookAdapter.dismiss();

	}

}
