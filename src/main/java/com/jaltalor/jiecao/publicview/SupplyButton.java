/*
 * A two-state image button that starts off, swaps between the on and off drawables on each click,
 * and tells an optional changeListener which way it turned.
 */
package com.jaltalor.jiecao.publicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jaltalor.jiecao.R;

public class SupplyButton extends ImageView implements View.OnClickListener{
	private boolean isOn = false;
	private changeListener mListener;
	
    public SupplyButton(Context context) {
        super(context);
        init(context);
    }
    public SupplyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public SupplyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(Context context) {
    	backgroundChange();
		setOnClickListener(this);
	}
    
    private void backgroundChange() {
    	if (isOn) 
    		setBackgroundResource(R.drawable.cbsz_bt_on);
    	else 
    		setBackgroundResource(R.drawable.cbsz_bt_off);
	}
    
    public void setListener(changeListener listener) {
    	this.mListener = listener;
	}
    
    /**
     * Changes state and image without calling the listener; the argument is unboxed, so it must
     * not be null.
     */
    public void setIsOn(Boolean on) {
    	isOn = on;
    	backgroundChange();
	}
	@Override
    public void onClick(View v) {
		// The listener is told before the state flips: offClick when turning off, onClick when
		// turning on.
		if (isOn){
			if (mListener != null)
				mListener.offClick();
			setIsOn(false);
		}else{
			if (mListener != null)
				mListener.onClick();
			setIsOn(true);
		}
    }
    public interface changeListener{
    	public abstract void onClick();
    	public abstract void offClick();
    }
}
