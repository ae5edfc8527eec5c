/*
 * Shows a menu of eight rows whose labels come from the messageArray string resource, and opens
 * another screen when a row is tapped. onCreate inflates the layout, and contentInit fills each
 * row's label and registers this activity as the row's click listener. onClick maps the row's view
 * id to a helper that builds a Bundle of extras and calls mStartActivity. The post and collect
 * rows open ShowContentActivity with a listViewType, the sent and received rows open
 * PersonalMessageActivity with a personalMessageType, and the comment rows open
 * ShowCommentActivity.
 */
package com.jaltalor.jiecao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.publicdata.Global;

public class MessageActivity extends BaseActivity
    implements View.OnClickListener{

	/**
	 * Row view ids in display order; index i pairs with label i of messageArray and slot i of
	 * arrayLayout.
	 */
	private int[] idArray = {
			R.id.item_01,
			R.id.item_02,
			R.id.item_03,
			R.id.item_04,
			R.id.item_05,
			R.id.item_06,
			R.id.item_07,
			R.id.item_08
	};
	
	/**
	 * Filled by contentInit with the row views found through idArray.
	 */
	private RelativeLayout[] arrayLayout = new RelativeLayout[8];

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		viewInit();
		listenerInit();
	}

	private void viewInit(){
		contentInit();
	}
	
	/**
	 * The loop length comes from the string array, so messageArray may hold at most eight entries;
	 * a ninth would index past idArray and arrayLayout and throw. Each row layout must contain a
	 * TextView with id barText.
	 */
	private void contentInit(){
		String[]strArray = getResources().getStringArray(R.array.messageArray);
		TextView[] textViewArray = new TextView[strArray.length];
		for(int i = 0; i < textViewArray.length; i++){
			arrayLayout[i] = (RelativeLayout) findViewById(idArray[i]);
			textViewArray[i] = (TextView) arrayLayout[i].
					findViewById(R.id.barText);
			textViewArray[i].setText(strArray[i]);
			arrayLayout[i].setOnClickListener(this);
		}	
	}
	private void listenerInit(){
		
	}
	
	/**
	 * Dispatches on the tapped row's id; any id not listed falls to default and does nothing.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.item_01:myPost();break;
			case R.id.item_02:myCollect();break;
			case R.id.item_04:writeMessage();break;
			case R.id.item_03:systemMessage();break;
			case R.id.item_05:mySend();break;
			case R.id.item_06:myReceive();break;
			case R.id.item_07:recieveComment();break;
			case R.id.item_08:postComment();break;
			default:break;
		}
	}
	
	private void myPost(){
		
		Bundle bundle = new Bundle();
		bundle.putSerializable(Global.CONST.listTypeKey,Global.CONST.listViewType.myPost);
		mStartActivity(ShowContentActivity.class, bundle);
	}
	
	private void myCollect(){
		Bundle bundle = new Bundle();
		bundle.putSerializable(Global.CONST.listTypeKey,Global.CONST.listViewType.myCollect);
		mStartActivity(ShowContentActivity.class, bundle);
	}
	
	/**
	 * Opens the compose screen with no extras.
	 */
	private void writeMessage(){
		mStartActivity(WriteMessageActivity.class, null);
	}

	private void mySend(){
		Bundle bundle = new Bundle();
		bundle.putSerializable(Global.CONST.personalMessageTypeKey,Global.CONST.personalMessageType.sendMessage);
		mStartActivity(PersonalMessageActivity.class, bundle);
	}
	
	private void myReceive(){
		Bundle bundle = new Bundle();
		bundle.putSerializable(Global.CONST.personalMessageTypeKey,Global.CONST.personalMessageType.receiveMessage);
		mStartActivity(PersonalMessageActivity.class, bundle);
	}
	
	private void recieveComment(){
		Bundle bundle = new Bundle();
		bundle.putSerializable(Global.CONST.listTypeKey,Global.CONST.listViewType.receiveComment);
		mStartActivity(ShowCommentActivity.class, bundle);
	}

	private void postComment(){
		Bundle bundle = new Bundle();
		bundle.putSerializable(Global.CONST.listTypeKey,Global.CONST.listViewType.postComment);
		mStartActivity(ShowCommentActivity.class, bundle);
	}
	
	/**
	 * Unlike the other helpers, this one puts a boolean flag under its key rather than an enum
	 * value.
	 */
	private void systemMessage(){
		Bundle bundle = new Bundle();
		bundle.putSerializable(Global.CONST.isSystemMessageKey, true);
		mStartActivity(SystemMessageActivity.class, bundle);
	}
}
