/*
 * A title bar with a centre title and optional left and right image buttons, set up from three
 * styleable attributes. A button is shown only when its attribute is present, and the codes "0",
 * "1" and "2" pick its drawable. Clicks on a button or the layout around it reach onClick, which
 * calls a listener set through setLeftListener or setRightListener if there is one, and otherwise
 * runs a default action for code "0": closing the activity on the left, opening FeedbackActivity
 * on the right.
 */
package com.jaltalor.jiecao.publicview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.activity.FeedbackActivity;
import com.jaltalor.jiecao.publicdata.Global;

public class TitleBar extends RelativeLayout implements View.OnClickListener{
	private Context mContext;
	private TextView title;
	private ImageView rightButton;
	private ImageView leftButton;
	private String titleText;
	private String lftBtn;
	private String rigBtn;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private OnClickListener leftListener;
	private OnClickListener rightListener;
	
    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only these two constructors read attributes, and only setAttr registers click handling,
        // so a bar built in code has no visible buttons and never reaches onClick.
        init(context);
        setAttr(context, attrs);
    }
    
    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        setAttr(context, attrs);
    }
 
    /**
     * 初始化自定义控件
     * @param context
     */
    void init(Context context) {
    	// Kept for resource lookups and, for the left back button, cast to Activity so it can be
    	// closed.
    	mContext = context;
    	LayoutInflater.from(context).inflate(R.layout.title_bar, this);//将title_bar布局映射到本类中
    	if (!isInEditMode()) {
    		title = (TextView) findViewById(R.id.titleText);
    		leftButton = (ImageView) findViewById(R.id.leftButton);
    		rightButton = (ImageView) findViewById(R.id.rightButton);
    		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
    		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
		}
    }
    
    private void setAttr(Context context,AttributeSet attrs) {
    	if (!isInEditMode()) {
    		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
    		// Index 0 is the title, 1 the left button code and 2 the right button code; an
    		// attribute that is not set reads as null.
    		titleText = ta.getString(0);
        	lftBtn = ta.getString(1);
        	rigBtn = ta.getString(2);
        	ta.recycle();
        	
        	if (lftBtn != null) {
        		leftLayout.setOnClickListener(this);
        		leftButton.setOnClickListener(this);
        		
        		leftButton.setVisibility(View.VISIBLE);
        		// A code other than "0", "1" or "2" still makes the button visible but sets no
        		// drawable on it.
        		if (lftBtn.equals("0")) 
        			leftButton.setBackgroundResource(R.drawable.left_back_background);
        		else if (lftBtn.equals("1")) 
        			leftButton.setBackgroundResource(R.drawable.left_delete_background);
        		else if (lftBtn.equals("2")) 
        			leftButton.setBackgroundResource(R.drawable.left_menu_background);
        	}
        	
        	if (rigBtn != null) {
        		rightLayout.setOnClickListener(this);
        		rightButton.setOnClickListener(this);
        		
				rightButton.setVisibility(View.VISIBLE);
				if (rigBtn.equals("0"))
					rightButton.setBackgroundResource(R.drawable.right_post_enable_background);
				else if (rigBtn.equals("1"))
					rightButton.setBackgroundResource(R.drawable.right_delete);
				else if (rigBtn.equals("2"))
					rightButton.setBackgroundResource(R.drawable.right_send_background);
        		}
        	if (title != null) 
        		setText(titleText);
		}
    }
    
    private Drawable getDrawable(int resouceID) {
		return Global.CONST.getStateListDrawable(mContext.getResources().getDrawable(resouceID));
	}
    
    public void setText(String s) {
    	title.setText(s);
	}
    
    public void setText(int resouceID) {
    	String s = mContext.getResources().getString(resouceID);
    	title.setText(s);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			// A click on the wider layout is forwarded to its button, so both kinds of click go
			// through that button's case below.
			leftButton.performClick();
			break;
		case R.id.rightLayout:
			rightButton.performClick();
			break;
		case R.id.leftButton://左边标题事件		
			if (leftListener != null) {
				// A listener set here replaces the default action, whatever the code.
				leftListener.onClick(v);
			} else {
				if (lftBtn != null) {
					// Without a listener only code "0" does anything, and the host context must
					// then be an Activity.
					if (lftBtn.equals("0")) 
						 ((Activity)mContext).finish();
				}
			}
			break;
		case R.id.rightButton://右边标题事件
			if (rightListener != null) {
				rightListener.onClick(v);
			} else {
				if (rigBtn != null)
                if (rigBtn.equals("0")){
                	Intent intent = new Intent();
                	intent.setClass(v.getContext(), FeedbackActivity.class);
                	v.getContext().startActivity(intent);
                }
			}
			break;

		default:
			break;
		}
	}

	public void setRightListener(OnClickListener listener) {
		rightListener = listener;
	}
	
	public void setLeftListener(OnClickListener listener) {
		leftListener = listener;
	}
}
