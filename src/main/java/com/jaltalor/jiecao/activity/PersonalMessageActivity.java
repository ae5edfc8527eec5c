/*
 * Shows a list of private messages, either sent or received depending on the personalMessageType
 * extra. initData reads the type, and titleInit picks the matching title. initListView builds a
 * ListView backed by PersonalMessageAdapter and places it inside the contentLayout container.
 * Tapping any row opens CommunicateActivity.
 */
package com.jaltalor.jiecao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.adapter.PersonalMessageAdapter;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicview.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalMessageActivity extends BaseActivity{

	private TitleBar myTitle;
	private ListView mainList;
	private PersonalMessageAdapter mainAdapter;
	private RelativeLayout listLayout;
	/**
	 * Null when the screen starts without extras; the title then stays as the layout sets it.
	 */
	private Global.CONST.personalMessageType type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_message);
		// initData runs first because titleInit reads type, and initView runs before initListView
		// because the list is added to listLayout.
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
        	// Reads the personalMessageTypeKey extra; the value must be a personalMessageType or
        	// the cast throws.
        	type = (Global.CONST.personalMessageType)data.getSerializable(Global.CONST.personalMessageTypeKey);
        }
	}
	
	private void titleInit(){
        myTitle = (TitleBar)findViewById(R.id.titleBar);
        if(type == Global.CONST.personalMessageType.sendMessage)
        	myTitle.setText(R.string.mySend);
        else if(type == Global.CONST.personalMessageType.receiveMessage)
        	myTitle.setText(R.string.myReceive);
	}
	
	private void initListView(){
		mainList = new ListView(this);
		initAdapter();
		mainList.setAdapter(mainAdapter);
		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every row opens the same screen; neither position nor id is passed along.
				Intent intent = new Intent();
				intent.setClass(PersonalMessageActivity.this, CommunicateActivity.class);
				startActivity(intent);
			}
		});
		// Clears the container before adding the list, so the list is its only child.
		listLayout.removeAllViews();
		listLayout.addView(mainList,Global.CONST.paramsMatch);
	}
	
	/**
	 * Builds 20 rows with identical fixed values, one HashMap per row keyed by the four
	 * personalViewFromMap names. The adapter binds each key to the view with the matching index in
	 * personalViewId inside the message_bar layout.
	 */
	private void initAdapter(){

		ArrayList<HashMap<String,Object>> app_listItem = 
				new ArrayList<HashMap<String,Object>>();
        for(int i=0; i < 20; i++){
            HashMap<String,Object> map = new HashMap<String, Object>();
            map.put(Global.CONST.personalViewFromMap[0],"");
            map.put(Global.CONST.personalViewFromMap[1],"楼主医生");
            map.put(Global.CONST.personalViewFromMap[2],"表姐电脑中病毒了，叫我去重装系统。装系统时，她就问我，你们男生会装系统修电脑");
            map.put(Global.CONST.personalViewFromMap[3],"9:20");
            app_listItem.add(map);
        }
        mainAdapter = new PersonalMessageAdapter(this, 
        		app_listItem, 
        		R.layout.message_bar, 
        		Global.CONST.personalViewFromMap,
        		Global.CONST.personalViewId);
	}
	
}
