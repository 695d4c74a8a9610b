/*
 * Registration screen. onCreate inflates users_reg, registers a LocationReceiver for
 * km.location.weather, and attaches listeners to the captcha, nickname, password and submit views.
 * It also resizes the back icon, starts a LocationBlinkThread and sets up MapManager and
 * ServerClient. The validate methods share one pattern: on failure they put a message in
 * errorText, show errorLayout and return false; on success they return true without hiding the
 * strip. onDestroy undoes onCreate by cancelling the countdown timer, dropping view references,
 * clearing the MapManager entry and unregistering the receiver.
 */
package com.zalrovio.frm.users;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrovio.dao.UserInfoDao;
import com.zalrovio.entity.Cs_user_info;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMActivity;
import com.zalrovio.util.MapManager;
import com.zalrovio.util.ServerClient;
import com.zalrovio.util.StringUtils2;

/**
 * 用户注册
 * */
public class UserRegActivity extends KMActivity {
	
	Cs_user_info userInfo ;
	EditText phoneEdit ;
	EditText captchaEdit ;
	EditText nickNameEdit ;
	EditText passwordEdit ;
	EditText password2Edit ;
	TextView  captchaCheck;
	private TextView nickNameCheck;
	private Button backButton, okButton;
	LinearLayout layoutTop;
	LinearLayout layoutBottom; 
	LinearLayout errorLayout ;
	TextView errorText ;
	Dialog progressDialog = null ;
	String phoneNumber ;
	String captchaCode ;
	String nickName;//昵称
	String password ;
	TextView addressText;
	Animation shakeAnimation ;
	
	UserInfoDao accountService = new UserInfoDao() ;
	MapManager logger = null;
	ServerClient statsHelper ;  
	/**
	 * These flags are raised only through setCaptchaSending and setValidated, and onCreate resets
	 * validated to false.
	 */
	boolean captchaSending = false ;
	boolean validated; 
	int countdownSeconds = 0 ;
	CaptchaCountDownTimer countdownTimer ;
	/**
	 * Built with the field initialisers, so it exists before onCreate runs.
	 */
	Handler messageHandler = new RegHandler(this) ;
	
	private LocationReceiver statusReceiver;
	
	/**
	 * Shows a LoadingDialog, then applies the text through the static LoadingDialog.updateMessage
	 * after showLoading. setCancelable(true) lets the back key dismiss the dialog.
	 */
	public static Dialog createDialog(Context context, String msg){
		LoadingDialog dialog = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(msg);
		dialog.setCancelable(true);
		return dialog;
	}
	
	final void setCaptchaSending(){
		captchaSending = true ;
	}
	
	final boolean validatePhone(String phone)
	{
		boolean isPhone = false ;
		// Emptiness is tested first, so an empty field gets enter_phone_num rather than the format
		// message.
		if(StringUtils2.isEmpty(phone)){
			errorText.setText(R.string.enter_phone_num) ;
			errorLayout.setVisibility(View.VISIBLE) ;
		}else if(!StringUtils2.isMobileNumber(phone)){
			errorText.setText(R.string.enter_correct_phone_num) ;
			errorLayout.setVisibility(View.VISIBLE) ;
		}else{
			isPhone = true ;
		}
		return isPhone ;
	}
	
	final boolean validateNickName(String name)
	{
		boolean isNickName = false ;
		// Checked in this order: empty, all digits, contains @. For example, 12345 fails as
		// numeric, bob@x fails on the @, and bob passes.
		if(StringUtils2.isEmpty(name)){
			errorText.setText(R.string.nickname_unable_null) ;
			errorLayout.setVisibility(View.VISIBLE) ;
		}else if(StringUtils2.isNumeric(name)){
			errorText.setText(R.string.nickname_unable_num) ;
			errorLayout.setVisibility(View.VISIBLE) ;
		}else if(name.indexOf("@") >= 0){
			errorText.setText(R.string.nickname_unable_contain_str1) ;
			errorLayout.setVisibility(View.VISIBLE) ;
		}else{
			isNickName = true ;
		}
		return isNickName ;
	}
	
	final boolean validateCaptcha(String captcha)
	{
		boolean isCaptcha = false ;
		// An empty captcha gets enter_captcha, and any non-digit, as in 12a4, gets
		// enter_correct_captcha.
		if(StringUtils2.isEmpty(captcha)){
			errorText.setText(R.string.enter_captcha) ;
			errorLayout.setVisibility(View.VISIBLE) ;
		}else if(!StringUtils2.isNumeric(captcha)){
			errorText.setText(R.string.enter_correct_captcha) ;
			errorLayout.setVisibility(View.VISIBLE) ;
		}else{
			isCaptcha = true ;
		}
		return isCaptcha ;
	}
	
	final void setValidated(){
		validated = true ;
	}
	
	public final void showRetryDialog(Context context){
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setFlagIcon();
		builder.setTitleRes(R.string.dialogtitle).setMessageRes(R.string.dialogcon) ;
		// Both buttons receive this activity and the passed context, which need not be the same
		// object.
		builder.setPositiveResButton(R.string.setup, new SetupDialogListener(this,context)) ;
		builder.setNegativeResButton(R.string.cancel, new NetworkErrorDialogListener(this,context)) ;
		builder.show() ;
	}
	 
	protected final boolean validatePassword(String password2)
	{
		boolean isPasswd = false ;
		// Empty input fails first with password_unable_null. Otherwise the value must pass
		// StringUtils2.isAlnum6to16, or password_format_error is shown.
		if(StringUtils2.isEmpty(password2)){
			errorText.setText(R.string.password_unable_null) ;
			errorLayout.setVisibility(View.VISIBLE) ;  
		}else{
		    if(!StringUtils2.isAlnum6to16(password2)){
		    	errorText.setText(R.string.password_format_error) ;
		    	errorLayout.setVisibility(View.VISIBLE) ;
		    }else {
				isPasswd = true ;
			}
		} 
		return isPasswd ;
	}
	
	public final void showEditInfoDialog(Context context){
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setFlagIcon();
		builder.setTitleRes(R.string.dialogtitle).setMessageRes(R.string.dialoeditdetailinfo) ;
		// The immediate choice goes to RegSuccessDialogListener and the later choice to
		// RegDismissDialogListener, both bound to this activity.
		builder.setPositiveResButton(R.string.immediately_perfect, new RegSuccessDialogListener(this)) ;
		builder.setNegativeResButton(R.string.later_perfect, new RegDismissDialogListener(this)) ;
		builder.show() ;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.users_reg); 

		/**
		 * 广播处理
		 */
		IntentFilter filter = new IntentFilter();
		filter.addAction("km.location.weather");
		statusReceiver = new LocationReceiver(this, (byte) 0);
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(statusReceiver, filter);
		
		phoneEdit = (EditText) findViewById(R.id.userReg_phoneNum__edit);
		captchaEdit = (EditText) findViewById(R.id.userReg_captcha_edit);
		nickNameEdit = (EditText) findViewById(R.id.userReg_nickName_edit);
		passwordEdit = (EditText) findViewById(R.id.userReg_password_edit);
		password2Edit = (EditText) findViewById(R.id.userReg_password2_edit);
		captchaCheck = (TextView) findViewById(R.id.userReg_captcha_check);
		nickNameCheck = (TextView) findViewById(R.id.userReg_nickName_check);
		okButton = (Button) findViewById(R.id.userReg_btnOk);
		backButton = (Button)findViewById(R.id.btnBack);
		layoutTop = (LinearLayout) this.findViewById(R.id.userReg_linearlayout01);
		layoutBottom = (LinearLayout) this.findViewById(R.id.userReg_linearlayout02);
		errorLayout =(LinearLayout) this.findViewById(R.id.user_reg_linearLayout_error);
		errorText = (TextView) this.findViewById(R.id.user_reg_textView_error);
		addressText = (TextView) findViewById(R.id.addrText);
		
		//获取验证码
		captchaCheck.setOnClickListener(new RegisterClickListener2(this));
		nickNameCheck.setOnClickListener(new SendCaptchaClickListener(this));
		
		//密码验证
		passwordEdit.setOnFocusChangeListener(new  PhoneFocusListener2(this));  
		password2Edit.setOnFocusChangeListener(new PasswordConfirmFocusListener(this));
		
		//提交注册
		okButton.setOnClickListener(new RegSubmitClickListener(this)) ; 
		// Resizes the left compound drawable to 30 dp square. setCompoundDrawables uses each
		// drawable's existing bounds, so setBounds must run first. The array holds left, top,
		// right and bottom, in that order.
		Drawable[] dbs=backButton.getCompoundDrawables();
		dbs[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
		backButton.setCompoundDrawables(dbs[0], dbs[1], dbs[2], dbs[3]);
		backButton.setOnClickListener(new RegBackClickListener(this)) ;
	
		new LocationBlinkThread(this).start();
		
		validated = false ;
		
		// The key UserRegActivity used here must match the one cleared in onDestroy.
		if(logger == null){
			logger = MapManager.getInstance("UserRegActivity",this);
		}
		MapManager.releaseResource("UserRegActivity");
		
		statsHelper = new ServerClient();
	}
	
	@Override
	protected void onDestroy() {
		// The timer is cancelled and dropped before the view fields are nulled below.
		if(countdownTimer != null){
			countdownTimer.cancel() ;
			countdownTimer = null ;
		}
		
		phoneEdit = null ;
		captchaEdit = null ;
		nickNameEdit = null ;
		passwordEdit = null ;
		password2Edit = null ;
		captchaCheck = null ;
		nickNameCheck = null ;
		backButton = null ;
		okButton = null ;
		layoutTop = null ;
		layoutBottom = null ;
		errorLayout = null ;
		errorText = null ;
		
		// Cleared only when a MapManager instance was obtained in onCreate.
		if(logger !=null){
			MapManager.clearResource("UserRegActivity");
		}
		if(statusReceiver!=null){			
			this.unregisterReceiver(statusReceiver);
		}
		super.onDestroy();
	}

}
