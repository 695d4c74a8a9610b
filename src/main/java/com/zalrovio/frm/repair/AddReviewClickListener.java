/*
 * Checks the review form on RepairShopReviewActivity and, if every check passes, builds a
 * RepairShopReview on the activity and starts ReviewSubmitThread to send it. The checks run in a
 * fixed order and only the first one that fails shows a toast, so the user fixes one field at a
 * time. The listener keeps no state of its own and reads and writes the activity's fields
 * directly.
 */
package com.zalrovio.frm.repair;

import android.view.View;
import android.widget.Toast;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.entity.RepairShopReview;
import com.zalrovio.frame.R;
import com.zalrovio.util.NetworkUtil;
import com.zalrovio.util.StringUtils2;

final class AddReviewClickListener implements View.OnClickListener {
	final RepairShopReviewActivity activity;

	AddReviewClickListener(RepairShopReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		//检查当前网络是否可用
		if(!NetworkUtil.isNetworkAvailable(activity)) {
			Toast.makeText(activity, R.string.submit_fail, Toast.LENGTH_SHORT).show();
		}
		//验证等级评分
		else if(activity.grade==-1) {
			Toast.makeText(activity, R.string.evaluate_store_level, Toast.LENGTH_SHORT).show();
		}
		//服务态度
		else if(activity.serviceRatingBar.getRating()==0) {
			Toast.makeText(activity, R.string.evaluate_service_attitude, Toast.LENGTH_SHORT).show();
		}
		//店面环境
		else if(activity.environmentRatingBar.getRating()==0) {
			Toast.makeText(activity, R.string.evaluate_store_environment, Toast.LENGTH_SHORT).show();
		}
		//技术水平
		else if(activity.techRatingBar.getRating()==0) {
			Toast.makeText(activity, R.string.evaluate_mechanic_skills, Toast.LENGTH_SHORT).show();
		}
		//验证点评内容
		else if(StringUtils2.isEmpty(activity.contentText.getText().toString())) {
			Toast.makeText(activity, R.string.enter_content, Toast.LENGTH_SHORT).show();
		}
		else if(activity.shop!=null){
			//提交评论
			activity.review = new RepairShopReview();
			activity.review.setShopId(activity.shop.getShopId());//维修店ID
			activity.review.setReviewContent(activity.contentText.getText().toString());//评论内容
			activity.review.setSeScore(activity.serviceRatingBar.getRating());//服务得分
			activity.review.setEnScore(activity.environmentRatingBar.getRating());//环境得分
			activity.review.setTeScore(activity.techRatingBar.getRating());//技术水平
			activity.review.setScore(activity.grade);//维修店等级
			//用户信息
			UserInfoDao dao  = new UserInfoDao();
			Cs_user_info userInfo = dao.findUserById(activity.userId);
			activity.review.setUserId(userInfo.getUser_id());
			// The display name falls back to the account name when the nickname is empty.
			activity.review.setUserName(StringUtils2.isEmpty(userInfo.getUser_nickname())?userInfo.getUser_name():userInfo.getUser_nickname());
			//开启线程向服务器提交评论
			ReviewSubmitThread rst = new ReviewSubmitThread(activity);
			rst.start();
		}else{
			activity.finish();
		}
	}
}
