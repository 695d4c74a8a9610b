/*
 * Turns result codes in msg.what into UI changes on UserLoginActivity by reaching into its
 * package-private fields. Most codes first close and clear waitDialog, then report through the
 * error strip (errorText plus errorLayout) or through a toast. Code 11 also sends a series of
 * refresh broadcasts and finishes the activity. Code 1 starts a login. Codes 100 and 200 switch
 * between the login layout and the password reset layout.
 */
package com.zalrovio.frm.users;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalrovio.frame.R;

final class LoginHandler extends Handler
{

		/**
		 * Screen whose dialogs and views every case below updates.
		 */
		final UserLoginActivity activity ;
		
		LoginHandler(UserLoginActivity activity)
		{
			this.activity = activity ;
		}
		
		public final void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				// The dialog is dismissed only when it is showing, and the field is then set to
				// null so a later message finds nothing to close. The same pattern repeats in most
				// cases below.
				if(activity.waitDialog != null && activity.waitDialog.isShowing()){
					activity.waitDialog.dismiss() ;
					activity.waitDialog = null ;
				}
				activity.errorText.setText(R.string.toastservice);
				activity.errorLayout.setVisibility(View.VISIBLE);
				break ;
			case -5:
				if(activity.waitDialog != null && activity.waitDialog.isShowing()){
					activity.waitDialog.dismiss() ;
					activity.waitDialog = null ;
				}
				activity.errorText.setText(R.string.usereditinfo_text20);
				activity.errorLayout.setVisibility(View.VISIBLE);
				break;
			// Unlike the other error codes, this one leaves waitDialog open and only shows a
			// toast.
			case -6:
				Toast.makeText(activity, R.string.server_exception, Toast.LENGTH_SHORT).show() ;
				break;
			case 3:
				if(activity.waitDialog != null && activity.waitDialog.isShowing()){
					activity.waitDialog.dismiss() ;
					activity.waitDialog = null ;
				}
				Toast.makeText(activity, R.string.usereditinfo_text06, Toast.LENGTH_SHORT).show() ;
				break ;
			//用户名和密码不匹配
			case 12:
				if(activity.waitDialog != null && activity.waitDialog.isShowing()){
					activity.waitDialog.dismiss() ;
					activity.waitDialog = null ;
				}
				activity.errorText.setText(R.string.login_error);
				activity.errorLayout.setVisibility(View.VISIBLE);
				break ;
			//用户名和密码匹配
			case 11:
				if(activity.waitDialog != null && activity.waitDialog.isShowing()){
					activity.waitDialog.dismiss() ;
					activity.waitDialog = null ;
				}
				Toast.makeText(activity, R.string.login_success, Toast.LENGTH_SHORT).show() ;
				
				//车辆故障自动更新
				Intent intent = new Intent() ; 
		    	// Seven broadcasts go out in a fixed order before finish. Each is a bare action
		    	// except km.dataservice, which carries id -3 as an int extra.
		    	intent.setAction("action.autoCarIll");   	
		    	activity.sendBroadcast(intent) ; 
		    	Intent intent2 = new Intent();
				intent2.setAction("km.dataservice");
				intent2.putExtra("id", -3);
				activity.sendBroadcast(intent2);
		    	//刷新行程信息
				intent2 = new Intent() ; 
				intent2.setAction("updateRoadbook") ;  
				activity.sendBroadcast(intent2) ;
				//通知登录或退出状态
				intent2 = new Intent() ; 
				intent2.setAction("loginorout") ;   	
				activity.sendBroadcast(intent2) ; 
				
				//刷新菜单
				Intent intent3 =new Intent("broadcast.menu.refresh");
				activity.sendBroadcast(intent3);
				
				intent =new Intent("km.user.login");
				activity.sendBroadcast(intent);
				
				activity.sendBroadcast(new Intent().setAction("refreshFctAndAera"));
				// Closes the login screen only after all the broadcasts are sent.
				activity.finish() ;
				break ;
			case 1:
				// Starts the login request itself and touches no dialog.
				UserLoginActivity.login(activity) ;
				break ;
			//邮箱不存在
			case 13:
				if(activity.waitDialog != null && activity.waitDialog.isShowing()){
					activity.waitDialog.dismiss() ;
					activity.waitDialog = null ;
				}
				activity.errorText.setText(R.string.account_not_exist);
				activity.errorLayout.setVisibility(View.VISIBLE);
				break ;
			//邮件已发送
			case 20:
				if(activity.waitDialog != null && activity.waitDialog.isShowing()){
					activity.waitDialog.dismiss() ;
					activity.waitDialog = null ;
				}  
				// Besides the wait dialog, the alert dialog is also closed and cleared before the
				// toast.
				if(activity.alertDialog != null && activity.alertDialog.isShowing()){
					activity.alertDialog.dismiss() ;
					activity.alertDialog = null ;
				}
				Toast.makeText(activity, R.string.email_sent, Toast.LENGTH_SHORT).show();
				break ;
			//邮件未发送
			case 23:
				if(activity.waitDialog != null && activity.waitDialog.isShowing()){
					activity.waitDialog.dismiss() ;
					activity.waitDialog = null ;
				}
				Toast.makeText(activity, R.string.not_send_mail, Toast.LENGTH_SHORT).show();
				break ;
				//邮箱不存在
			case 22:
				if(activity.waitDialog != null && activity.waitDialog.isShowing()){
					activity.waitDialog.dismiss() ;
					activity.waitDialog = null ;
				}
				Toast.makeText(activity, R.string.account_not_exist, Toast.LENGTH_SHORT).show();
				break ;
			//忘记密码-显示第一步（输入邮箱）
			case 100:
				// Both dialogs are closed before the login layout is hidden and the reset layout
				// is shown. The register link is made INVISIBLE, so it keeps its space.
				if(activity.alertDialog != null && activity.alertDialog.isShowing()){
					activity.alertDialog.dismiss() ;
					activity.alertDialog = null ;
				}
				if(activity.waitDialog != null && activity.waitDialog.isShowing()){
					activity.waitDialog.dismiss() ;
					activity.waitDialog = null ;
				}
				activity.loginLayout.setVisibility(View.GONE);
				activity.pwdChangeLayout.setVisibility(View.VISIBLE);
				activity.titleText.setText("找回密码");
				activity.registerText.setVisibility(View.INVISIBLE);
				break;
			//忘记密码-显示第三步、
			case 200:
				// Reverses the switch made for code 100: after showPwdChangeStep, the login
				// layout, title and register link are shown again, followed by a success toast.
				activity.showPwdChangeStep() ;
				activity.loginLayout.setVisibility(View.VISIBLE);
				activity.titleText.setText("登录");
				activity.registerText.setVisibility(View.VISIBLE);
				Toast.makeText(activity, R.string.user_login_pwdChange_success, Toast.LENGTH_SHORT).show();
				break;
			// Unknown codes are ignored.
			default:
				break;
			}
		}
		
	}
