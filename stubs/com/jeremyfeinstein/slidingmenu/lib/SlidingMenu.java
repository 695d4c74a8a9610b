// Stand-in for the SlidingMenu library: a view holding a menu behind the content; showing the menu slides the
// content aside (all but the behind offset), a swipe or a tap on the uncovered content toggles it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_WINDOW = 0, SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1, TOUCHMODE_NONE = 2;
    public static final int LEFT = 0, RIGHT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout behind, above;
    private int mode = LEFT, touchModeAbove = TOUCHMODE_MARGIN, behindOffset;
    private final int margin, slop;
    private boolean menuShowing, swipe;
    private float downX;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        addView(behind);
        addView(above);
        margin = (int) (48 * context.getResources().getDisplayMetrics().density);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlidingMenu(Activity activity, int slideStyle) {
        this(activity);
        attachToActivity(activity, slideStyle);
    }

    /** Moves the activity's window (SLIDING_WINDOW) or content (SLIDING_CONTENT) into this view's content. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup root = slideStyle == SLIDING_WINDOW ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
        above.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        while (root.getChildCount() > 0) {
            View child = root.getChildAt(0);
            root.removeViewAt(0);
            above.addView(child);
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu);
    }

    public void setMenu(int layoutId) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutId, behind, false));
    }

    public View getMenu() {
        return behind.getChildAt(0);
    }

    public void setContent(View content) {
        above.removeAllViews();
        above.addView(content);
    }

    public void setContent(int layoutId) {
        setContent(LayoutInflater.from(getContext()).inflate(layoutId, above, false));
    }

    public View getContent() {
        return above.getChildAt(0);
    }

    /** LEFT or RIGHT: the side the menu is on. */
    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    /** Width of the content left in sight while the menu shows. */
    public void setBehindOffset(int behindOffset) {
        this.behindOffset = behindOffset;
        requestLayout();
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    public void setOnOpenedListener(OnOpenedListener l) {
        openedListener = l;
    }

    public void setOnClosedListener(OnClosedListener l) {
        closedListener = l;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        show(!menuShowing);
    }

    public void showMenu() {
        show(true);
    }

    public void showContent() {
        show(false);
    }

    private void show(boolean menu) {
        if (menu == menuShowing) {
            return;
        }
        menuShowing = menu;
        behind.setVisibility(menu ? VISIBLE : INVISIBLE);
        above.setTranslationX(shift());
        if (menu && openedListener != null) {
            openedListener.onOpened();
        } else if (!menu && closedListener != null) {
            closedListener.onClosed();
        }
    }

    private int shift() {
        int w = Math.max(0, getWidth() - behindOffset);
        return !menuShowing ? 0 : mode == LEFT ? w : -w;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = getDefaultSize(0, widthSpec), h = getDefaultSize(0, heightSpec);
        setMeasuredDimension(w, h);
        above.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - behindOffset), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, bw = behind.getMeasuredWidth();
        behind.layout(mode == LEFT ? 0 : w - bw, 0, mode == LEFT ? bw : w, b - t);
        above.layout(0, 0, w, b - t);
        above.setTranslationX(shift());
    }

    /** Direction of a swipe that opens the menu: +1 rightwards for a left menu. */
    private int sign() {
        return mode == LEFT ? 1 : -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = x;
            boolean onAbove = mode == LEFT ? x >= getWidth() - behindOffset : x <= behindOffset;
            boolean atEdge = mode == LEFT ? x < margin : x > getWidth() - margin;
            swipe = menuShowing ? onAbove
                    : touchModeAbove == TOUCHMODE_FULLSCREEN || (touchModeAbove == TOUCHMODE_MARGIN && atEdge);
        }
        return swipe && (menuShowing || sign() * (x - downX) > slop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!swipe) {
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            swipe = false;
            if (menuShowing || sign() * (e.getX() - downX) > slop) {
                toggle();
            }
        }
        return true;
    }
}
