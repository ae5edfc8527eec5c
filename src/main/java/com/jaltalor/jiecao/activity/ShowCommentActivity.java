/*
 * Shows the received or the posted comments list, chosen by the listViewType extra. initData reads
 * the type, and titleInit sets the matching title. initListView hands the type to MyListView.start
 * and puts the list into the contentLayout container in place of its children.
 */
package com.jaltalor.jiecao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.list.MyListView;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicview.TitleBar;

public class ShowCommentActivity extends BaseActivity{

	private RelativeLayout listLayout;
	private MyListView listView;
	private TitleBar myTitle;
	/**
	 * Null without extras; the title then stays unchanged and MyListView.start receives null.
	 */
	private Global.CONST.listViewType type; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_comment);
		// initData must run before initView and initListView, both of which read type.
		initData();
		initView();
		initListView();
	}
	
	private void initView(){
		titleInit();
		listLayout = (RelativeLayout) findViewById(R.id.contentLayout);
	}
	
	private void initData(){
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        if(data != null){
        	type = (Global.CONST.listViewType)data.getSerializable(Global.CONST.listTypeKey);
        }
	}
	
	private void titleInit(){
        myTitle = (TitleBar)findViewById(R.id.titleBar);
        if(type == Global.CONST.listViewType.receiveComment)
        	myTitle.setText(R.string.recieveComment);
        else if(type == Global.CONST.listViewType.postComment)
        	myTitle.setText(R.string.postComment);
	}
	
	private void initListView(){
		listView = new MyListView(this);
		listView.start(type);
		listLayout.removeAllViews();
		listLayout.addView(listView,Global.CONST.paramsMatch);
	}
}
