/*
 * Main screen: a left slide-out menu switches the content area between four list pages (home, hot,
 * truth, essence), each a MyListView built on first use and then reused from mListView. onCreate
 * opens the shared static database, wires views and listeners, shows the home page, registers a
 * receiver for MyListView.refresh broadcasts, and starts ShareSDK, the statistics service and the
 * ad manager. The receiver passes each broadcast's item id and status to every list built so far.
 * onDestroy undoes the receiver, database and ShareSDK setup, and the back key needs two presses
 * within two seconds to exit.
 */
package com.jaltalor.jiecao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobstat.StatService;
import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.adviewmanager.AdViewManager;
import com.jaltalor.jiecao.list.MyListView;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicdata.UserData;
import com.jaltalor.jiecao.publicview.MenuView;
import com.jaltalor.jiecao.publicview.TitleBar;
import com.jaltalor.jiecao.slidermenu.LeftSliderLayout;
import com.jaltalor.jiecao.sqlite.DatabaseManager;

public class HomePageActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private TitleBar myTitle;
	private LeftSliderLayout mLeftSliderLayout;
	private MenuView menu;
	private RelativeLayout listLayout;
	/**
	 * One slot per page, indexed 0 to 3 in the same order as nameArray and the menu positions; a
	 * slot stays null until its page is first shown.
	 */
	private MyListView[] mListView=new MyListView[4];
	private String[] nameArray;
	private MyRefreshReceiver reciver;
	/**
	 * Static so other classes can reach it; it is opened in onCreate and closed in onDestroy.
	 */
	public static DatabaseManager dbManager;//获取数据库
	private String channel="jiecao_1";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slider_view);
		// Opened before the views and pages are built, so the first list page can use the database
		// as soon as it starts.
		dbManager = new DatabaseManager(this);

		viewInit();
		listenerInit();
		homePageInit();
		ReciverInit();
		// 初始化ShareSDK
	   ShareSDK.initSDK(this);
		//百度统计
		StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
	    StatService.setAppChannel(this,channel,true); // 设置渠道
		StatService.setOn(this, 1);
	    StatService.setDebugOn(false); //关闭DEBUG
		//广告
		AdViewManager.initData(this);
	}

	private void viewInit(){
		myTitle=(TitleBar) findViewById(R.id.titleBar);
		mLeftSliderLayout=(LeftSliderLayout) findViewById(R.id.slider);
		listLayout=(RelativeLayout) findViewById(R.id.contentLayout);
		menu=(MenuView) findViewById(R.id.menuView);
		menu.setOnitemListener(this);
		// Page titles come from this array by index, so it must hold at least four entries for the
		// four page methods.
		nameArray=getResources().getStringArray(R.array.menuInfo);
		
	}
	private void mLeftSliderLayoutChange(){
		if (mLeftSliderLayout.isOpen()) {
			mLeftSliderLayout.close();
		} else {
			mLeftSliderLayout.open();
		}
	}
	
	private void ReciverInit(){
		IntentFilter dReceiver_filter = new IntentFilter();
		dReceiver_filter.addAction(MyListView.refresh);
		reciver = new MyRefreshReceiver();
		// Must be paired with the unregisterReceiver in onDestroy.
		registerReceiver(reciver, dReceiver_filter);
	};
	//----百度统计
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	//----百度统计
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Tears down in reverse of onCreate: ShareSDK, database, receiver, then super.
		ShareSDK.stopSDK(this);
		dbManager.close();
		unregisterReceiver(reciver);
		super.onDestroy();
	}

	private void listenerInit(){
		// The bar's entries are looked up inside the main body: the menu's cache item is also
		// menuItem_05.
		View mainBody = findViewById(R.id.main_body);
		mainBody.findViewById(R.id.menuItem_05).setOnClickListener(this);
		mainBody.findViewById(R.id.menuItem_06).setOnClickListener(this);
		findViewById(R.id.settingButton).setOnClickListener(this);
		myTitle.setLeftListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLeftSliderLayoutChange();
			}
		});
		
		mLeftSliderLayout.setOnLeftSliderLayoutListener(new LeftSliderLayout.OnLeftSliderLayoutStateListener() {
			
			@Override
			public void OnLeftSliderLayoutStateChanged(boolean bIsOpen) {
				// Any open or close of the slider refreshes the menu's file size display.
				menu.updateFileSize();
			}
			
			@Override
			public boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev) {
				// Returning false means the slider never takes touch events on this listener's
				// behalf.
				return false;
			}
		});
	}
	@Override
	public void onClick(View view) {
		// Items 05 and 06 open screens through UserData.loginStartActivity instead of switching
		// list pages; the menu's setting button opens the settings.
		switch (view.getId()) {
		case R.id.menuItem_01:
			homePageInit();
			break;
		case R.id.menuItem_02:
			hotPageInit();
			break;
		case R.id.menuItem_03:
			truthPageInit();
			break;
		case R.id.menuItem_04:
			essencePageInit();
			break;

		case R.id.menuItem_05:
			UserData.loginStartActivity(this,ContributeActivity.class);
			break;
		case R.id.menuItem_06:
			UserData.loginStartActivity(this, MessageActivity.class);
			break;
		case R.id.settingButton:
			mStartActivity(SettingActivity.class);
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 to 3 map to the four pages in nameArray order; other positions do nothing.
		switch (position) {
		case 0:
			homePageInit();
			break;
		case 1:
			hotPageInit();
			break;
		case 2:
			truthPageInit();
			break;
		case 3:
			essencePageInit();
			break;
		default:
			break;
		}
	}
	private void homePageInit(){
		myTitle.setText(nameArray[0]);
		mLeftSliderLayout.close();//先收缩侧边栏
		// Lazy creation: the first visit builds and starts the list, and later visits re-attach
		// the same instance, keeping its loaded data.
		if(mListView[0]==null){
			mListView[0]= new MyListView(this);
			mListView[0].start(Global.CONST.listViewType.homePage);
		}
		listLayout.removeAllViews();
		listLayout.addView(mListView[0], Global.CONST.paramsMatch);
	}
	private void hotPageInit(){
		myTitle.setText(nameArray[1]);
		mLeftSliderLayout.close();
		if(mListView[1]==null){
			mListView[1]= new MyListView(this);
			mListView[1].start(Global.CONST.listViewType.hot);
		}
		listLayout.removeAllViews();
		listLayout.addView(mListView[1], Global.CONST.paramsMatch);
	}
	private void truthPageInit(){
		myTitle.setText(nameArray[2]);
		mLeftSliderLayout.close();
		if(mListView[2]==null){
			mListView[2]= new MyListView(this);
			mListView[2].start(Global.CONST.listViewType.truth);
		}
		listLayout.removeAllViews();
		listLayout.addView(mListView[2], Global.CONST.paramsMatch);
	}

	private void essencePageInit(){
		myTitle.setText(nameArray[3]);
		mLeftSliderLayout.close();
		if(mListView[3]==null){
			mListView[3]= new MyListView(this);
			mListView[3].start(Global.CONST.listViewType.essence);
		}
		listLayout.removeAllViews();
		listLayout.addView(mListView[3], Global.CONST.paramsMatch);
	}

	private long exitTime;

	/**
	 * Back first closes an open slider; only with the slider closed does it count toward exiting.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mLeftSliderLayout.isOpen()) {
				mLeftSliderLayout.close();
			} else {
				// exitTime starts at 0, so the first press always takes this branch: at t=10000 it
				// shows the toast and stores 10000; a second press at 11500 gives 1500, not above
				// 2000, and exits, while one at 12500 gives 2500 and starts the cycle again.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					showTost("再按一次返回键退出！");
					exitTime = System.currentTimeMillis();
					// The home list's data is saved on a background thread at the first press,
					// before any exit; mListView[0] is set because onCreate always shows the home
					// page.
					new Thread(){
						public void run() {
							mListView[0].saveData();
						};
					}.start();
				} else {
					finish();
					System.exit(0);
				}
			}

			flag = true;

		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			mLeftSliderLayoutChange();
			flag = true;

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	



	/**
	 * Handles MyListView.refresh broadcasts: the id defaults to -1 and the status to true when
	 * absent, and only lists already built get the update.
	 */
	class MyRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

       	  int id=intent.getIntExtra(DetailsActivity.idKey,-1);
       	  Boolean statu=intent.getBooleanExtra(DetailsActivity.statuKey, true);
       	  
       	  for(MyListView listView:mListView){
       		  if(listView!=null){
       			  listView.update(id,statu);
       		  }
       	  }
        }
	
    }
}
