/*
 * Two-child container: child 0 is laid out at the left edge at its measured width, and child 1
 * takes the full width, shifted right by that width when open. setOpen changes the flag, relayouts
 * and tells the listener only on a real change. While open, touches on the body are intercepted
 * and an up closes it; the listener may claim any touch first.
 */
package com.jaltalor.jiecao.slidermenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the side menu (first child) and the main body (second child). Opening moves the body
 * right by the menu's width to show the menu; a tap on the moved body closes it.
 */
public class LeftSliderLayout extends ViewGroup {

	public interface OnLeftSliderLayoutStateListener {
		void OnLeftSliderLayoutStateChanged(boolean bIsOpen);

		boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev);
	}

	private boolean isOpen;
	private OnLeftSliderLayoutStateListener listener;

	public LeftSliderLayout(Context context) {
		super(context);
	}

	public LeftSliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLeftSliderLayoutListener(OnLeftSliderLayoutStateListener listener) {
		this.listener = listener;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void open() {
		setOpen(true);
	}

	public void close() {
		setOpen(false);
	}

	private void setOpen(boolean open) {
		if (isOpen != open) {
			isOpen = open;
			requestLayout();
			if (listener != null) {
				listener.OnLeftSliderLayoutStateChanged(open);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		// The menu's width comes from its own layout params, while the body is forced to the full
		// width.
		measureChild(getChildAt(0), widthMeasureSpec, heightSpec);
		getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View menu = getChildAt(0);
		menu.layout(0, 0, menu.getMeasuredWidth(), b - t);
		int offset = isOpen ? menu.getMeasuredWidth() : 0;
		// The body keeps its full width when shifted, so its right part runs past the container
		// edge.
		getChildAt(1).layout(offset, 0, offset + r - l, b - t);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (listener != null && listener.OnLeftSliderLayoutInterceptTouch(ev)) {
			return true;
		}
		// Only touches on the moved body are taken; touches on the visible menu still reach the
		// menu.
		return isOpen && ev.getX() >= getChildAt(1).getLeft();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isOpen && ev.getAction() == MotionEvent.ACTION_UP) {
			close();
		}
		// Returning true while open keeps the gesture coming here until the up arrives.
		return isOpen;
	}
}
