/*
 * On/off switch drawn from three drawable resources: an on or off background with a thumb on top.
 * Touches drag the thumb; on release or cancel, the state is set by whether the thumb ended past
 * half the on image's width. A touch notifies the OnToggleListener only when the state changed,
 * while setChecked notifies it every time. release frees the bitmaps; afterwards drawing, touching
 * or setChecked must not happen, because each of them reads onBitmap.
 */
package com.zalrovio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalrovio.frame.R;

public class SlipButton extends View implements View.OnTouchListener {
	private boolean	   checked	  = false;  //当前状态: false关, true开
	private boolean	   dragging   = false;  //当前是否处于拖动状态
	private boolean	   hasListener= false;
	private Bitmap	   onBitmap;			//开的图片
	private Bitmap	   offBitmap;           //关的图片
	private Bitmap	   thumbBitmap;         //圆圈图片
	private Rect	   onRect;              //开背景位置
	private Rect	   offRect;             //关背景位置
	private float	   thumbX;              //当前滑块位置
	private float	   touchDownX;          //touch时按下的X位置
	private OnToggleListener listener;

	public SlipButton( Context context ) {
		super( context );
		this.initBitmaps();
	}
	public SlipButton( Context context, AttributeSet attrs ) {
		super( context, attrs );
		this.initBitmaps();
	}
	private void initBitmaps( ) {
		this.onBitmap = BitmapFactory.decodeResource( getResources(), R.drawable.on_btn );
		this.offBitmap = BitmapFactory.decodeResource( getResources(), R.drawable.off_btn );
		this.thumbBitmap = BitmapFactory.decodeResource( getResources(), R.drawable.white_btn );
		// offRect sits at the left edge and onRect at the right edge of the off image, each one
		// thumb wide; when idle, the thumb is drawn at the left side of one of them.
		this.offRect = new Rect( 0, 0, this.thumbBitmap.getWidth( ), this.thumbBitmap.getHeight( ) );
		this.onRect = new Rect(	this.offBitmap.getWidth( ) - this.thumbBitmap.getWidth( ), 0, this.offBitmap.getWidth( ), this.thumbBitmap.getHeight( ) );
		this.setOnTouchListener( this );
	}
	public final void release( ) {
		try {
			if( this.onBitmap != null ) {
				this.onBitmap.recycle( );
				this.onBitmap = null;
			}
			if( this.offBitmap != null ) {
				this.offBitmap.recycle( );
				this.offBitmap = null;
			}
			if( this.thumbBitmap != null ) {
				this.thumbBitmap.recycle( );
				this.thumbBitmap = null;
			}
	        java.lang.System.gc( );
		} catch( Exception e ) {
			this.onBitmap = null;
			this.thumbBitmap = null;
			this.offBitmap = null;
	        java.lang.System.gc( );
		}
	}
	public final void setOnChangedListener( OnToggleListener listener ) {
		this.hasListener = true;
		this.listener = listener;
	}
	public final void setChecked( boolean checked ) {
		this.checked = checked;
		if( this.checked ) {
			// Half the on image's width is exactly the threshold that onDraw uses to choose the on
			// background.
			this.thumbX = this.onBitmap.getWidth( ) / 2;
		} else {
			this.thumbX = 0;
		}
		// The listener, once set, is notified even if the state did not change.
		if( this.hasListener ) {
			this.listener.onChanged( this.checked );
		}
	}
	@Override
	protected void onDraw( Canvas canvas ) {
		super.onDraw( canvas );
		Matrix matrix     = new Matrix( );
		Paint  paint      = new Paint(  );
		float  left       = 0;
		
		// The background follows the thumb: below half the on image's width, the off image is
		// drawn.
		if( this.thumbX < this.onBitmap.getWidth( ) / 2 ) {
			canvas.drawBitmap( this.offBitmap, matrix, paint );
		} else {
			canvas.drawBitmap( this.onBitmap, matrix, paint );
		}
		// While dragging, the thumb is centered on the finger; with a 100-pixel on image and a
		// 40-pixel thumb, a finger at 70 gives left 50.
		if( this.dragging ) {
			if( this.thumbX >= this.onBitmap.getWidth( ) ) {
				left = this.onBitmap.getWidth( ) - this.thumbBitmap.getWidth( ) / 2;
			} else {
				left = this.thumbX - this.thumbBitmap.getWidth( ) / 2;
			}
		} else {
			if( this.checked ) {
				left = this.onRect.left;
			} else {
				left = this.offRect.left;
			}
		}
		//对滑动位置进行判断，如果在按钮内则不进行任何操作
		if( left < 0 ) {
			left = 0;
		} else {
			if( left > this.onBitmap.getWidth( ) - this.thumbBitmap.getWidth( ) ) {
				left = this.onBitmap.getWidth( ) - this.thumbBitmap.getWidth( );
			}
		}
		canvas.drawBitmap( this.thumbBitmap, left, 0, paint );
	}
	@Override
	public boolean onTouch( View view, MotionEvent event ) {
		switch( event.getAction( ) ) {
			case MotionEvent.ACTION_MOVE: {
				this.thumbX = event.getX( );
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				this.dragging = false;
				boolean oldCheck = this.checked;
				// Releasing at x 70 with a 100-pixel on image checks the switch, since 70 is at
				// least 50.
				if( this.thumbX >= this.onBitmap.getWidth( ) / 2 ) {
					this.checked = true;
				} else {
					this.checked = false;
				}
				if( this.hasListener && oldCheck != this.checked ) {
					this.listener.onChanged( this.checked );
				}
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				//按的地方在按钮范围内
				if( event.getX( ) > this.onBitmap.getWidth( ) || event.getY( ) > this.onBitmap.getHeight( ) ) {
					return false;
				}
				this.dragging = true;
				this.touchDownX = event.getX( );
				this.thumbX  = this.touchDownX;
				break;
			}
		}
		this.invalidate( );
		return true;
	}
}
