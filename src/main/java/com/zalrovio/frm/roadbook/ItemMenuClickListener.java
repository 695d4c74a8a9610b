/*
 * Carries out the choice made in a trip data row's popup: edit, delete, insert below or insert
 * above. It resolves the row to its data record through showList and dataDetailDao, and stores it
 * in activity.currentData, which the delete confirmation reads later. Edit and insert open
 * Edit_RoadBookDataActivity. The inserts first rewrite dataIndex for every entry of the same route
 * so the new entry fits in. The popup is dismissed after every choice.
 */
package com.zalrovio.frm.roadbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrovio.entity.Cs_myroutebook_data;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;
import com.zalrovio.util.CommonUtils;
import com.zalrovio.util.IdGenerator;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.util.List;

/**
 * <br/>
 * 编辑行程-编辑行程Data拖拉框出现选框后的选择动作
 */
final class ItemMenuClickListener implements View.OnClickListener {
	final ItemPopupTask owner;
	/**
	 * This is the list position of the tapped row, which is one more than its index in showList.
	 */
	private final int position ;
	
	ItemMenuClickListener(ItemPopupTask param, int position) {
		this.owner = param;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// A position of 3 reads showList.get(2). The lookup runs for every button, so currentData
		// is updated even for the default case.
		String dataId = owner.owner.activity.showList.get(position-1).getParentId();
		owner.owner.activity.currentData = owner.owner.activity.dataDetailDao.findData(dataId);
		switch (view.getId()) {
		case R.id.btn_edit:
			/*
			 * 编辑跳转到编辑界面
			 */
			Intent routeIntent = new Intent(owner.owner.activity,
					Edit_RoadBookDataActivity.class);
			Bundle routeBundle = new Bundle();
			routeBundle.putString("routeBookDataId", dataId);
			routeIntent.putExtras(routeBundle);
			// 刷新界面
			owner.owner.activity.startActivity(routeIntent);
			owner.owner.activity.loadData();
			owner.owner.activity.detailList.setSelection(position);
			break;

		case R.id.btn_del:
			/*
			 * 删除前弹出确认对话框
			 */
			StringBuffer buffer = new StringBuffer();
			// The no-network warning is added only when the entry has a share URL and the device
			// is offline. In every other case the message is just the delete prompt.
			if (!StringUtils2.isEmpty(owner.owner.activity.currentData.getShareUrl())) {
				if(!CommonUtils.isNetworkAvailable(owner.owner.activity)){
					buffer.append(owner.owner.activity.getString(R.string.string_content_02)+"\n");
				}
			} 
			buffer.append(owner.owner.activity.getString(R.string.dialogdel));
			// setCancelable(false) means the dialog can only be closed through its two buttons.
			AlertDialogBuilder builder = new AlertDialogBuilder(owner.owner.activity, (byte) 0);
			builder.setCancelable(false).setMessage(buffer.toString()).setPositiveButton(R.string.ok, new DeleteConfirmListener2(this,position))
					.setNegativeButton(R.string.cancel, new DeleteCancelListener2(this));
			builder.show();
			break;
		case R.id.btn_insert_down:
			// 在当前节点之下插入数据
			Cs_myroutebook_data scheData = new Cs_myroutebook_data();
			scheData.setBook_data_id(IdGenerator.newId());
			scheData.setBook_route_id(owner.owner.activity.currentData.getBook_route_id());
			scheData.setAddress(owner.owner.activity.currentData.getAddress());
			scheData.setAddtime(TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
			scheData.setChange_status(0);
			scheData.setCloud_state(0);
			scheData.setData_content("");
			scheData.setData_content_lock(0);
			scheData.setDetailList(null);
			scheData.setInputdate(TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
			scheData.setrDataID(owner.owner.activity.currentData.getrDataID());
			scheData.setShareUrl("");
			scheData.setSite_mapx(0);
			scheData.setSite_mapy(0);
			scheData.setUsid(owner.owner.activity.currentData.getUsid());
			// The route's entries are read in their stored order, and each one's new index is
			// written back through updateData.
			List<Cs_myroutebook_data> scheUDataList = owner.owner.activity.dataDetailDao
			.findDataByRoute(owner.owner.activity.currentData.getBook_route_id());
			boolean isEnded = false;
			// Entries up to and including the current one keep index i, the new entry gets i+1,
			// and later entries move up by one. For [A,B,C] with B current this gives A0 B1 new2
			// C3.
			for (int i = 0; i < scheUDataList.size(); i++) {
				if (scheUDataList.get(i).getBook_data_id().equals(
						owner.owner.activity.currentData.getBook_data_id())) {
					scheUDataList.get(i).setDataIndex(i);
					// If the current entry is not found in the list, the loop keeps every index
					// unchanged and never sets the new entry's index.
					scheData.setDataIndex(i + 1);
					isEnded = true;
				}else{
					if(!isEnded){
						scheUDataList.get(i).setDataIndex(i);
					}else{
						scheUDataList.get(i).setDataIndex(i + 1);
					}
				}
				owner.owner.activity.dataDetailDao.updateData(scheUDataList.get(i));
			}
			// The insert runs after the renumbering loop, so the new index is free when the record
			// is saved.
			owner.owner.activity.dataDetailDao.insert(scheData);
			/*
			 * 插入完成节点后进入该节点的编辑页面
			 */
			Intent routeIntentDown = new Intent(owner.owner.activity,
					Edit_RoadBookDataActivity.class);
			Bundle routeBundleDown = new Bundle();
			routeBundleDown.putBoolean("IsInsert", true);
			routeBundleDown.putString("routeBookDataId",
					scheData.getBook_data_id());
			routeBundleDown.putString("share_del_routeid", owner.owner.activity.currentData
					.getBook_data_id());
			routeIntentDown.putExtras(routeBundleDown);
			// 刷新界面
			owner.owner.activity.startActivity(routeIntentDown);
			owner.owner.activity.loadData();
			owner.owner.activity.detailList.setSelection(position);
			break;
		case R.id.btn_insert_up:
			// 在当前节点之上插入数据
			Cs_myroutebook_data scheData2 = new Cs_myroutebook_data();
			scheData2.setBook_data_id(IdGenerator.newId());
			scheData2.setBook_route_id(owner.owner.activity.currentData.getBook_route_id());
			scheData2.setAddress(owner.owner.activity.currentData.getAddress());
			scheData2.setAddtime(TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
			scheData2.setChange_status(0);
			scheData2.setCloud_state(0);
			scheData2.setData_content("");
			scheData2.setData_content_lock(0);
			scheData2.setDetailList(null);
			scheData2.setInputdate(TimeUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
			scheData2.setrDataID(owner.owner.activity.currentData.getrDataID());
			scheData2.setShareUrl("");
			scheData2.setSite_mapx(0);
			scheData2.setSite_mapy(0);
			scheData2.setUsid(owner.owner.activity.currentData.getUsid());
			List<Cs_myroutebook_data> scheUDataList2 = owner.owner.activity.dataDetailDao
			.findDataByRoute(owner.owner.activity.currentData.getBook_route_id());
			boolean isEnded2 = false;
			// The new entry takes the current entry's index i and the current entry moves to i+1.
			// For [A,B,C] with B current this gives A0 new1 B2 C3.
			for (int i = 0; i < scheUDataList2.size(); i++) {
				if (scheUDataList2.get(i).getBook_data_id().equals(
						owner.owner.activity.currentData.getBook_data_id())) {
					scheData2.setDataIndex(i);
					scheUDataList2.get(i).setDataIndex(i + 1);
					isEnded2 = true;
				}else{
					if(!isEnded2){
						scheUDataList2.get(i).setDataIndex(i);;
					}else{
						scheUDataList2.get(i).setDataIndex(i + 1);
					}
				}
				owner.owner.activity.dataDetailDao.updateData(scheUDataList2.get(i));
			}
			owner.owner.activity.dataDetailDao.insert(scheData2);
			// 插入完成节点后进入该节点的编辑页面
			Intent routeIntentUp = new Intent(owner.owner.activity,
					Edit_RoadBookDataActivity.class);
			Bundle routeBundleUp = new Bundle();
			routeBundleUp.putBoolean("IsInsert", true);
			routeBundleUp.putString("routeBookDataId", scheData2.getBook_data_id());
			routeBundleUp.putString("share_del_routeid", owner.owner.activity.currentData.getBook_data_id());

			routeIntentUp.putExtras(routeBundleUp);
			// 刷新界面
			owner.owner.activity.startActivity(routeIntentUp);
			owner.owner.activity.loadData();
			owner.owner.activity.detailList.setSelection(position);
			break;
		default:
			break;
		}
		// This runs after every branch, including delete, so the popup is gone while the
		// confirmation dialog is shown.
		owner.owner.activity.helper.dismiss();
	}
}
