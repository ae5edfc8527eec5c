/*
 * A compound view for voting an item up or down: it shows an icon and a count, and a click adds
 * one to the count, plays an animation on a separate text view, starts a FruitinfoProgress task
 * and records the vote in an item map shared with the caller. The map's fromMapName[8] entry is
 * null before a vote and true or false after, so once either button of an item has voted, later
 * clicks only show a toast. setHashMap and setAnimationTextView must be called before the first
 * click.
 */
package com.jaltalor.jiecao.publicview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.activity.BaseActivity;
import com.jaltalor.jiecao.activity.DetailsActivity;
import com.jaltalor.jiecao.list.MyListView;
import com.jaltalor.jiecao.progress.FruitinfoProgress;
import com.jaltalor.jiecao.publicdata.Global;

import java.util.HashMap;

public class AssessmentButton extends RelativeLayout implements View.OnClickListener{
	private ImageView image;
	private TextView textView;
	/**
	 * Read from the first styleable attribute, defaulting to true: true makes this the up-vote
	 * button and false the down-vote button. Only the constructors that take attributes set it.
	 */
	private Boolean isGoodImage;
	private HashMap<String, Object> map;
	private Animation animation; 
	private TextView animText;
	
	public AssessmentButton(Context context) {
		super(context);
        init(context);
    }

    public AssessmentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setAttr(context, attrs);
    }

    public AssessmentButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        setAttr(context, attrs);
    }

		/**
	 * 初始化自定义控件
	 * @param context
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.assessment, this);
		animation = AnimationUtils.loadAnimation(context, R.anim.nn);
		if (!isInEditMode()) {
			image = (ImageView) findViewById(R.id.leftImage);
			textView = (TextView) findViewById(R.id.rightText);
		}
		setOnClickListener(this);
	}
	private void setAttr(Context context,AttributeSet attrs) {
		if (!isInEditMode()) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.assessmentButton);
			isGoodImage = ta.getBoolean(0, true);
			ta.recycle();
		
			if (isGoodImage)
				image.setBackgroundResource(R.drawable.good_image);
			else
				image.setBackgroundResource(R.drawable.bad_image);
		}
	}
	
	/**
	 * 设置要显示的text
	 * @param str
	 */
	public void setText(String str) {
		textView.setText(str);
	}
	
	@Override
	public void onClick(View v) {
		if (map != null
				&& map.get(Global.CONST.fromMapName[8]) == null) {
			// The shown text must be a decimal integer or parseInt throws; for example "12"
			// becomes "13", which is both shown and stored in the map.
			String numStr = textView.getText().toString();
			int num = Integer.parseInt(numStr);
			num++;
			numStr = num + "";
			textView.setText(numStr);
			animText.setVisibility(View.VISIBLE);
			animText.startAnimation(animation);
			
			// The item id held under fromMapName[7] goes to the task as a string; the task
			// argument is 0 for an up-vote and 1 for a down-vote.
			FruitinfoProgress progress = new FruitinfoProgress(v.getContext(),
					String.valueOf(map.get(Global.CONST.fromMapName[7])));
			// The new count is stored under fromMapName[4] for up-votes or fromMapName[5] for
			// down-votes, and setting the flag sends every later click to the toast branch.
			if (isGoodImage) {
				map.put(Global.CONST.fromMapName[4], numStr);
				progress.execute(0);
				map.put(Global.CONST.fromMapName[8], true);
			} else {
				map.put(Global.CONST.fromMapName[5], numStr);
				map.put(Global.CONST.fromMapName[8], false);
				progress.execute(1);
			}
			// Runs after the flag is stored, so this button switches to its pressed image.
			updateBackground();
			
			// Only on the details screen is the item id and vote flag broadcast with the
			// MyListView.refresh action, so a list elsewhere can update the same item.
			if (getContext() instanceof DetailsActivity) {
				Intent intent = new Intent();
				intent.setAction(MyListView.refresh);
				intent.putExtra(DetailsActivity.idKey, (Integer) map.get(Global.CONST.fromMapName[7]));
				intent.putExtra(DetailsActivity.statuKey, (Boolean) map.get(Global.CONST.fromMapName[8]));
				getContext().sendBroadcast(intent);
			}
			new Handler().postDelayed(new Runnable(){

				@Override
				public void run() {
					animText.setVisibility(View.GONE);
				}}
				, 1000);
		} else if (map != null
				&& map.get(Global.CONST.fromMapName[8]) != null) {
			
			String nowToast;
			String lastToast;
			
			if (isGoodImage) 
				nowToast = "赞";
			else 
				nowToast = "踩";
			
			// The earlier vote gives the first verb and this button the second: a down-vote click
			// after an up-vote shows "你不能赞了又踩哦！". The host context must be a BaseActivity.
			if ((Boolean) map
					.get(Global.CONST.fromMapName[8])) 
				lastToast = "赞";
			else 
				lastToast = "踩";
			
			BaseActivity activity = (BaseActivity) getContext();
			activity.showTost("你不能"+ lastToast + "了又" + nowToast+"哦！");
		}
	}
	
	public void setHashMap(HashMap<String, Object> map) {
		this.map = map;
		updateBackground();
	}
	/**
	 * 改变图片背景
	 */
	private void updateBackground() {
		// The pressed image is set only when the stored vote matches this button's kind; a null
		// flag or the other kind's vote leaves the current image as it is.
		Boolean flag = (Boolean) map.get(Global.CONST.fromMapName[8]);
		if(flag != null) {
			if (flag && isGoodImage) 
				image.setBackgroundResource(R.drawable.good_image_press);
			
			if (!flag && !isGoodImage) 
				image.setBackgroundResource(R.drawable.bad_image_press);
		}
	}
	public void setAnimationTextView(TextView animText) {
		this.animText = animText;
	}
}
