/*
 * Shows a feedback form with a type spinner, a content box limited to maxLength characters, and a
 * contact field that must hold a mobile number. Focus listeners check each field as the user
 * leaves it, and the submit handler checks them again. It then shows a wait dialog and starts
 * SuggestionSendThread. That thread reports back through handler, sending message 1 for success or
 * 2 for failure. On success, FeedbackSubmitTask runs and later posts message 3, which closes the
 * screen.
 */
package com.zalrovio.frm.suggestion;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.LoadingDialog;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.LoadingView;

public class SuggestionActivity extends KMNewActivity {
	EditText contentEdit;
	EditText contactEdit;
	TextView sizeText;
	public LoadingView loadingView = null;
	/**
	 * Index 0 is a prompt, not a real type. The selected position is sent as the category id, so
	 * the order of this array fixes the ids 1 to 6.
	 */
	private static String[] feedbackTypes = {
		"请选择反馈类型", 
	    "功能意见",
	    "界面意见",
	    "您的新需求",
	    "操作意见",
	    "流量问题",
	    "其他"};
	private ArrayAdapter<String> feedbackAdapter;
	private Button backButton = null;
	Spinner typeSpinner = null;
	/**
	 * Read by ContentTextWatcher for both the remaining-count display and the trim limit.
	 */
	int maxLength = 300;
	Dialog waitDialog = null;
	/**
	 * Built during activity construction on the main thread, so messages posted from background
	 * threads are handled on the UI thread.
	 */
	Handler handler = new SuggestionHandler(this);

	/**
	 * The message is applied through the static updateMessage call. The dialog is cancelable, so
	 * the back key can close it while a send is running.
	 */
	public static Dialog createWaitDialog(Context context, String message) {
		LoadingDialog loadingDialog = LoadingDialog.showLoading(context);
		LoadingDialog.updateMessage(message);
		loadingDialog.setCancelable(true);
		return loadingDialog;
	}
	
	/**
	 * The positive button hands off to SetupClickListener with the given context. The negative
	 * button only shows a toast and closes the dialog.
	 */
	public final void showNetworkSettingsDialog(
			Context context) {
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
		dialogBuilder.setFlagIcon();
		dialogBuilder.setTitle(R.string.dialogtitle)
				.setMessage(R.string.dialogcon)
				.setPositiveButton(R.string.setup,
						new SetupClickListener(this, context))
				.setNegativeButton(R.string.cancel,
						new NetworkDialogClickListener(this))
				.show();
	}
	
    /**
     * Returns false and shows a toast when the content is empty; StringUtils2.isEmpty decides what
     * counts as empty.
     */
    public final boolean isContentValid() {
        if(StringUtils2.isEmpty(contentEdit.getText().toString()))
        {
            Toast.makeText(this, R.string.select_feedback_type, Toast.LENGTH_SHORT).show();
            return false;
        } else
        {
            return true;
        }
    }
    
    /**
     * Empty entries and badly formed entries get different toasts. Only text that
     * StringUtils2.isMobileNumber accepts passes.
     */
    public final boolean isContactValid() {
        String s = contactEdit.getText().toString();
        if(StringUtils2.isEmpty(s))
        {
            Toast.makeText(this, R.string.enter_contact, Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!StringUtils2.isMobileNumber(s))
        {
            Toast.makeText(this, R.string.enter_correct_contact, Toast.LENGTH_SHORT).show();
            return false;
        } else
        {
            return true;
        }
    }

	/**
	 * Returns "-1" when no user id is stored in the "zalrovio" preferences.
	 */
	public final String getUserId() {
		// Mode 0 is Context.MODE_PRIVATE.
		return getSharedPreferences("zalrovio", 0).getString("userid",
				"-1");
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置软键盘默认隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.suggestion_main);
        this.typeSpinner = (Spinner)findViewById(R.id.fksp1);
        this.contentEdit = (EditText)findViewById(R.id.txtContent);
        this.contactEdit = (EditText)findViewById(R.id.editText2);
        
        feedbackAdapter=new ArrayAdapter(this, android.R.layout.simple_spinner_item, feedbackTypes);
        feedbackAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(this.feedbackAdapter);
        contentEdit.setOnFocusChangeListener(new ContentFocusListener(this));
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        sizeText=(TextView)findViewById(R.id.txtsize);
        // Starts at the full limit, 300 with the default maxLength, because the field begins
        // empty.
        sizeText.setText((new StringBuilder()).append(maxLength).toString());
        contactEdit.setOnFocusChangeListener(new ContactFocusListener(this));
        ((Button)findViewById(R.id.btnOk)).setOnClickListener(new SubmitClickListener(this));
        
        this.backButton = ((Button) findViewById(R.id.btnBack));
		// The array holds the left, top, right and bottom drawables. The layout must give the
		// button a left drawable, or drawables[0] is null. setCompoundDrawables keeps the 30 dp
		// square bounds set here.
		Drawable drawables[] = this.backButton.getCompoundDrawables();
		drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));
		this.backButton.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
		this.backButton.setOnClickListener(new BackClickListener(this));
    }
}
