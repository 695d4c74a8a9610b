/*
 * ImageView that draws its bitmap cropped to a circle, optionally surrounded by one or two colored
 * rings whose stroke width and colors come from XML attributes. onDraw sizes the circle from the
 * smaller view side and draws any rings directly on the canvas. It then draws a circular copy of
 * the image, made by roundCornerBitmap, centered in the view. Only bitmap drawables are drawn, and
 * the superclass drawing is never invoked.
 */
package com.zalrovio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalrovio.frame.StyleableIds;

/**
 * @category 圆角图片
 */
public class RoundImageView extends ImageView {
	private Context context;		
	private int strokeWidth = 0;
	/**
	 * Sentinel for a ring color that was not supplied in XML; readAttributes falls back to it.
	 */
	private int noColor = -1;
	private int innerColor = 0;
	private int outerColor = 0;
	/**
	 * Cached on the first draw that has a non-zero size, and not updated afterwards.
	 */
	private int viewWidth  = 0;
	private int viewHeight = 0;
	
	public RoundImageView( Context context ) {
		super( context );
		this.context = context;
	}
	public RoundImageView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		this.context = context;
		this.readAttributes( attrs );
	}
	public RoundImageView( Context context, AttributeSet attrs, int defStyle ) {
		super(context, attrs, defStyle);
		this.context = context;
		this.readAttributes( attrs );
	}
	/**
	 * Description：绘制圆环
	 * @param radius 半径
	 * @param color	       颜色
	 */
	private void drawRing( Canvas canvas, int radius, int color ) {
		if( canvas != null ) {
			Paint	paint = new Paint();

			paint.setAntiAlias( true );
			paint.setFilterBitmap( true );
			paint.setDither( true );
			paint.setColor( color );
			paint.setStyle( Paint.Style.STROKE );
			paint.setStrokeWidth( strokeWidth );
			
			// All rings share the view center, so a ring of radius r with stroke s covers r - s/2
			// to r + s/2.
			canvas.drawCircle( viewWidth / 2, viewHeight / 2, radius, paint );
		}
	}
	/**
	 * Description：读取属性
	 * @param attrs AttributeSet
	 */
	private void readAttributes( AttributeSet attrs ) {
		if( attrs != null && this.context != null ) {
			// Index 0 gives the stroke width in pixels, index 1 the outer color and index 2 the
			// inner color; they default to 0 or the sentinel.
			TypedArray array = this.context.obtainStyledAttributes( attrs, StyleableIds.attrIdsH );

			strokeWidth = array.getDimensionPixelSize( 0, 0 );
			innerColor  = array.getColor( 2, this.noColor );
			outerColor  = array.getColor( 1, this.noColor );
		}
	}
	
	@Override
	protected void onDraw( Canvas canvas ) {
		Drawable drawable = getDrawable();

		if( drawable == null ) return;
		if( getWidth() == 0 || getHeight() == 0 ) return;

		super.measure( 0, 0 );
		if( drawable.getClass() == NinePatchDrawable.class ) return;
		if( !( drawable instanceof BitmapDrawable ) ) return;

		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
		if( bitmap == null ) return;

		// A mutable ARGB_8888 copy is made on every draw, so the drawable's own bitmap is left
		// unchanged.
		bitmap = bitmap.copy( Bitmap.Config.ARGB_8888, true );
		if( bitmap == null ) return;
		if( viewWidth == 0 ) {
			viewWidth = getWidth();
		}
		if( viewHeight == 0 ) {
			viewHeight = getHeight();
		}
		
		int radius;	//半径
		
		//①绘制圆环
		if( outerColor != noColor && innerColor != noColor ) {
			// Example: a 200 by 100 view with stroke 4 gives radius 50 - 8 = 42 and rings at 44
			// and 48. The image is then 84 pixels wide, drawn at (58, 8).
			radius = ( ( viewWidth < viewHeight ) ? viewWidth : viewHeight ) / 2 - strokeWidth * 2;
			this.drawRing( canvas, radius + ( strokeWidth / 2 ), outerColor );
			this.drawRing( canvas, radius + strokeWidth + ( strokeWidth / 2 ), innerColor );

		} else if( outerColor != noColor && innerColor == noColor ) {
			radius = ( ( viewWidth < viewHeight ) ? viewWidth : viewHeight ) / 2 - strokeWidth;
			this.drawRing( canvas, radius + ( strokeWidth / 2 ), outerColor );
			
		} else if( outerColor == noColor && innerColor != noColor ) {
			radius = ( ( viewWidth < viewHeight ) ? viewWidth : viewHeight ) / 2 - strokeWidth;
			this.drawRing( canvas, radius + ( strokeWidth / 2 ), innerColor );
			
		} else {
			// With no rings, the image fills the smaller side.
			radius = ( ( viewWidth < viewHeight ) ? viewWidth : viewHeight ) / 2;
		}
		//②绘制圆角
		bitmap = roundCornerBitmap( bitmap, radius * 2, radius * 2 );
		//③绘制图片
		if( bitmap != null ) {			
			canvas.drawBitmap( bitmap, ( viewWidth / 2 ) - radius, ( viewHeight / 2 ) - radius, null );
		}
	}
    /**
     * Crops the centered square of bmp, scales it to w by h and masks it to a circle; it returns
     * null only for null input. For example, a 300 by 500 bitmap is cut to the 300 by 300 square
     * starting at y 100.
     */
    private Bitmap roundCornerBitmap( Bitmap bmp, int w, int h ) {
        if( bmp == null ) {
        	return null;
        }
        int imgW = bmp.getWidth( );
        int imgH = bmp.getHeight( );
		if( imgH > imgW ) {
			//截取高度，品高度的正中间开始截, 
			int height = (imgH-imgW)/2; 
            int y = height; 
            bmp = Bitmap.createBitmap( bmp, 0, y, imgW, imgW ); 
		} else if ( imgH < imgW ) {
			//截取宽度，从品中间开始吧  
            int width = (imgW-imgH)/2; 
            int x = width; 
            bmp = Bitmap.createBitmap( bmp, x, 0, imgH, imgH );
		}
        if( bmp.getWidth( ) != w || bmp.getHeight( ) != h ) {
            bmp = Bitmap.createScaledBitmap( bmp, w, h, true );
        }
		//显示圆角                                  
	    Bitmap round = Bitmap.createBitmap( bmp.getWidth( ), bmp.getHeight( ), Bitmap.Config.ARGB_8888 );
	    Canvas canvas = new Canvas( round );
	    Paint paint = new Paint( );
	    Rect rect = new Rect( 0, 0, bmp.getWidth( ), bmp.getHeight( ) );
	    paint.setAntiAlias( true );
	    paint.setFilterBitmap( true );
	    paint.setDither( true );
	    canvas.drawARGB( 0, 0, 0, 0 );
	    canvas.drawCircle( bmp.getWidth( ) / 2, bmp.getHeight( ) / 2, bmp.getWidth( ) / 2, paint );
	    paint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.SRC_IN ) );
	    canvas.drawBitmap( bmp, rect, rect, paint );
	    return round;
    }
}
