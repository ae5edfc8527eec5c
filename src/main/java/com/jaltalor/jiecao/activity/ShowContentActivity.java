/*
 * Shows the user's own posts or collected items, chosen by the listViewType extra. initData reads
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

public class ShowContentActivity extends BaseActivity{

	private TitleBar myTitle;
	private MyListView mList;
	private RelativeLayout listLayout;
	/**
	 * Null without extras; the title then stays unchanged and MyListView.start receives null.
	 */
	private Global.CONST.listViewType type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_content);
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
        if(type == Global.CONST.listViewType.myPost)
        	myTitle.setText(R.string.myPost);
        else if(type == Global.CONST.listViewType.myCollect)
        	myTitle.setText(R.string.myCollect);
	}
	
	private void initListView(){
		mList = new MyListView(this);
		mList.start(type);
		listLayout.removeAllViews();
		listLayout.addView(mList,Global.CONST.paramsMatch);
	}
	
	
}
