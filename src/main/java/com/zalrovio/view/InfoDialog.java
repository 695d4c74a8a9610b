/*
 * Full-screen popup with a title, a list of string choices and a cancel action. The constructor
 * inflates the layout and wires the cancel view and an outside-touch listener, both of which
 * dismiss the popup. setItems then fills the list through a fresh ArrayAdapter, and
 * setOnItemClickListener routes choices to the caller.
 */
package com.zalrovio.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrovio.frame.R;

import java.util.List;

/**
 * Description：自定义弹出窗口
 */
public final class InfoDialog extends PopupWindow {
	private List<String>     items;
	private ListView	     listView;
	private TextView 		 cancelView;
	private TextView 		 titleView;
	/**
	 * Package-visible so that PopupOutsideTouchListener can find the inner content area and
	 * measure its bounds.
	 */
	View     		         contentView;
	private Context 		 context;
	
	public InfoDialog( Context context ) {
	    super( context );
	    this.context     = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		
	    this.contentView = inflater.inflate( R.layout.km_popupwindow, null );
	    this.setContentView( this.contentView );
	    
	    this.setWidth( ViewGroup.LayoutParams.FILL_PARENT );
	    this.setHeight( ViewGroup.LayoutParams.FILL_PARENT );
	    // Focusable so that the popup can take focus and input while it is shown.
	    this.setFocusable( true );
	    // 实例化一个ColorDrawable颜色为半透明
	    ColorDrawable dw = new ColorDrawable( 0xb0000000 );
	    this.setBackgroundDrawable( dw );
	    this.listView   = (ListView)this.contentView.findViewById( R.id.popup_listView );
	    this.cancelView = (TextView)this.contentView.findViewById( R.id.popup_cancel );
	    this.titleView  = (TextView)this.contentView.findViewById( R.id.popup_title );
	    this.cancelView.setOnClickListener( new PopupCancelListener( this ) );
	    this.contentView.setOnTouchListener( new PopupOutsideTouchListener( this ) );
	}
	/**
	 * Returns null until setItems has been called.
	 */
	public final List<String> getItems( ) {
		return this.items;
	}
	public final void setOnItemClickListener( AdapterView.OnItemClickListener listener ) {
		this.listView.setOnItemClickListener( listener );
	}
	public final void setTitle( String title ) {
		this.titleView.setText( title );
	}
	public final void setItems( List<String> items ) {
		// Each call replaces the list's adapter, so a newly given list shows at once.
		this.items = items;
		//使用数组装载数据，用于填充到ListView中  
        ArrayAdapter<String> adapter = new ArrayAdapter<String>( this.context, R.layout.km_popupwindow_listview_textview, items );  
        this.listView.setAdapter( adapter );
	}
}
