/*
 * Full-screen popup menu whose list is filled by a MenuAdapter built from this object. The
 * constructor stores the menu's context in package-visible fields: type, title, subtitle, count,
 * position and activity. MenuAdapter, MenuItemClickListener and the touch listeners read these
 * fields. The constructor then inflates the layout and wires the list and an outside-touch
 * listener.
 */
package com.zalrovio.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalrovio.animation.adapters.RouteAdapter;
import com.zalrovio.frame.R;
import com.zalrovio.frm.roadbook.RoadBookActivity1;

/**
 * Description：自定义弹出窗口
 */
public final class PopupHelper extends PopupWindow {
	View 			        contentView;
	private ListView 		menuList;
	int 			        menuType	 = -1;
	private MenuAdapter 	listAdapter;
	Context		            context;
	String		            title		 = null;
	String		            subtitle	 = null;
	int			            position	 = -1;
	int						count		 = 0;
	private View.OnClickListener itemClickListener = new MenuItemClickListener( this );
	View.OnClickListener 	dismissTouchListener = new MenuItemClickListener2( this );
	RouteAdapter  		    dataAdapter;
	RoadBookActivity1	    activity;
	
	/**
	 * Leaves the menu fields at their defaults (menuType and position -1, count 0) and sets no
	 * content view.
	 */
	public PopupHelper( ) {
		super( );
	}

	public PopupHelper( Context context, int menuType, String title, String subtitle, int count, int position, RoadBookActivity1 activity ) {
	    super( );
	    this.context	 = context;
	    this.menuType	 = menuType;
	    this.title		 = title;
	    this.subtitle	 = subtitle;
	    this.position	 = position;
	    this.count		 = count;
	    // dataAdapter starts null, and MenuItemClickListener calls methods on it, so it must be
	    // assigned before a menu item is clicked.
	    this.dataAdapter = null;
	    this.activity	 = activity;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		
	    this.contentView = inflater.inflate( R.layout.rb_menu, null );
	    this.menuList    = (ListView)this.contentView.findViewById( R.id.mymenu );
	    this.listAdapter = new MenuAdapter( this );
	    this.menuList.setAdapter( this.listAdapter );
	    this.setContentView( this.contentView );
	    
	    this.setWidth( ViewGroup.LayoutParams.FILL_PARENT );
	    this.setHeight( ViewGroup.LayoutParams.FILL_PARENT );
	    this.setFocusable( true );
	    //实例化一个ColorDrawable颜色为半透明
	    ColorDrawable dw = new ColorDrawable( 0xb0000000 );
	    this.setBackgroundDrawable( dw );
	    this.contentView.setOnTouchListener( new OutsideTouchListener( this ) );
	}
}
