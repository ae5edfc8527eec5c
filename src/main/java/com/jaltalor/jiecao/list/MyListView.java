/*
 * Shows one of five page kinds (home feed, collections, own comments, a comment list with a header
 * row, messages) over a single shared list of row maps. start() picks the adapter and scroll
 * behaviour by CONST.typeInt, attaches it and triggers the first load. Later loads come from
 * pull-to-refresh and load-more, each passing the same list and adapter to a RefreshProgress or
 * LoadProgress task. setHeaderMap and setMessgaeId must be called before start(), because start()
 * reads both. saveData() writes part of the loaded rows to the home page's database when leaving
 * the page.
 */
package com.jaltalor.jiecao.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.activity.DetailsActivity;
import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.adapter.CommunicateAdapter;
import com.jaltalor.jiecao.adapter.ContentAdapter;
import com.jaltalor.jiecao.adapter.DetailAdapter;
import com.jaltalor.jiecao.adapter.ShowCollectAdapter;
import com.jaltalor.jiecao.adapter.ShowCommentAdapter;
import com.jaltalor.jiecao.progress.DetailHeaderProgress;
import com.jaltalor.jiecao.progress.LoadProgress;
import com.jaltalor.jiecao.progress.RefreshProgress;
import com.jaltalor.jiecao.publicdata.Global.CONST;

import java.util.ArrayList;
import java.util.HashMap;

public class MyListView extends AutoListView implements AutoListView.OnRefreshListener,AdapterView.OnItemClickListener{

	private Context mContext;
	
	/**
	 * Passed by reference to the adapter and to every refresh/load task, so all of them see the
	 * same rows; update() edits these maps in place.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private BaseAdapter adapter;
	
	/**
	 * Stays null until start() runs, so a refresh or load fired earlier hands the tasks a null
	 * type.
	 */
	private CONST.listViewType type;
	private String messageId;
	private HashMap<String, Object> headerMap;
	/**
	 * Only created by start() on the comment-list branch; onLoadChange looks up the comment button
	 * inside it for the details type.
	 */
	private View headerView;
	
	public static final String refresh = "com.refresh.action";//刷新动作
		
	public MyListView(Context context) {
		super(context);
		init(context);
	}
	
	public MyListView(Context context,AttributeSet attrs){
		super(context,attrs);
		
		init(context);
	}
	
	public MyListView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		
		init(context);
	}

	@Override
	public void onRefreshChange() {//下拉刷新
		RefreshProgress r = new RefreshProgress(type,list,this,adapter);
		r.execute();
	}

	@Override
	public void onLoadChange() {//加载更多
		LoadProgress l = new LoadProgress(type,list,this,adapter);
		
		// For the details type the load task also needs the message id and the header's comment
		// button; this relies on start() having created headerView first.
		if(type == CONST.listViewType.details){
			l.setMessageId(messageId);
			final TextView t = (TextView) headerView.findViewById(R.id.button_comment);
			l.setTextView(t);
		}
		
		l.execute();
	}
	
	private void init(Context context){//初始化
		mContext = context;
		setOnRefreshListener(this);//启动下拉刷新和上拉加载监听
		
		setOnItemClickListener(this);//设置列表点击监听
		// A ColorDrawable of 0 is fully transparent, so rows show no visible divider.
		this.setDivider(new ColorDrawable(0));
		this.setSelector(R.color.transparencyColor);//设置选中的颜色
		
		
		//获取焦点
		this.setFocusableInTouchMode(true);
		this.setFocusable(true);
	}
	
	public void setHeaderMap(HashMap<String, Object> map){
		headerMap = map;
	}
	
	@SuppressWarnings("unchecked")
	public void start(final CONST.listViewType pageType){//初始化List
		
		type = pageType;
		// Only the first two kinds keep auto-loading; the comment list and the messages page also
		// turn refreshing off.
		if(CONST.typeInt(pageType) == 0){//首页
			adapter = new ContentAdapter(mContext, list, R.layout.item_bar, CONST.fromMapName, CONST.contentViewID);
			((ContentAdapter) adapter).setType(pageType);
		}else if(CONST.typeInt(pageType) == 1){//我的收藏
			adapter = new ShowCollectAdapter(mContext, list, R.layout.item_bar, CONST.fromMapName, CONST.contentViewID);
			this.setAutoLoad(false);
			((ShowCollectAdapter) adapter).setType(pageType);
		}else if(CONST.typeInt(pageType) == 2){//我的评论
			adapter = new ShowCommentAdapter(mContext, list, R.layout.show_commend_bar, CONST.showCommentMap, CONST.showCommentViewId);
			this.setAutoLoad(false);
			((ShowCommentAdapter) adapter).setListType(pageType);
		}else if(CONST.typeInt(pageType) == 3){//评论列表页
			adapter = new DetailAdapter(mContext, list, R.layout.comment_bar_new, CONST.detailFromMap, CONST.detailViewId);
			this.setIsRefresh(false);// 设置可不刷新
			this.setAutoLoad(false);
			
			// If the passed map already holds the first field, the header is built from it
			// directly; otherwise a blank item_bar header is added and DetailHeaderProgress fills
			// it using messageId.
			if(headerMap != null && headerMap.get(CONST.fromMapName[0]) != null){
				headerView = CONST.initHeaderView(mContext, headerMap, null);
				this.addHeaderView(headerView);
			}else{
				headerView = LayoutInflater.from(mContext).inflate(R.layout.item_bar, null, false);
				this.addHeaderView(headerView);
				
				//初始化header
				final DetailHeaderProgress d = new DetailHeaderProgress(headerView);
				d.execute(messageId);
			}
			
		}else if(CONST.typeInt(pageType) == 4){//信息页面
			adapter = new CommunicateAdapter(mContext, list, CONST.communicateViewFromMap, CONST.communicateViewId);
			this.setIsRefresh(false);
			this.setAutoLoad(false);
		}
		
		this.setAdapter(adapter);

		// The first page of data comes from the load path, not the refresh path, so the list is
		// filled as soon as start() returns.
		onLoadChange();
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {//列表点击监听
		
		// position counts header rows, so the row index subtracts getHeaderViewsCount(); with one
		// header, position 1 maps to list.get(0). A header itself is no row.
		if(position >= this.getHeaderViewsCount() && position - this.getHeaderViewsCount() < list.size()){
			// Home and collection rows both open DetailsActivity with the tapped row map as a
			// serializable extra; the other kinds ignore taps.
			if(CONST.typeInt(type) == 0){//首页
				Intent intent = new Intent();
				Bundle bundle  = new Bundle();
				bundle.putSerializable(CONST.dataKey, list.get(position - this.getHeaderViewsCount()));
				intent.putExtras(bundle);
				intent.setClass(view.getContext(), DetailsActivity.class);
				view.getContext().startActivity(intent);
			}else if(CONST.typeInt(type) == 1){//收藏页
				Intent intent = new Intent();
				Bundle bundle  = new Bundle();
				bundle.putSerializable(CONST.dataKey, list.get(position - this.getHeaderViewsCount()));
				intent.putExtras(bundle);
				intent.setClass(view.getContext(), DetailsActivity.class);
				view.getContext().startActivity(intent);
			}else if(CONST.typeInt(type) == 2){//我的评论
				//do nothing
			}else if(CONST.typeInt(type) == 3){
				//评论列表底部没有事件
			}else if(CONST.typeInt(type) == 4){//消息页
				//消息页没有事件
			}
		}
	}
	
	public ArrayList<HashMap<String, Object>> getList(){
		return list;
	}
	
	public BaseAdapter getMyAdapter(){
		return adapter;
	}

	public void setMessgaeId(String messageId) {//设置MessageID(评论列表页要用到)
		this.messageId = messageId;
	}
	
	/**
	 * The table is cleared first, so with nothing to save (fewer than 10 rows) nothing is saved
	 * and the stored start position is left as it was.
	 */
	public void saveData(){//首页离开保存数据到本地数据库
		HomePageActivity.dbManager.deleteAll();
		
		ArrayList<HashMap<String, Object>> saveList = getSaveList();
		if(saveList.size() > 0){
			HomePageActivity.dbManager.insertListForOne(saveList);
		
			// The first visible position is stored so the home page can scroll back to it;
			// commit() writes it synchronously.
			int startId = this.getFirstVisiblePosition();
			SharedPreferences sp = mContext.getSharedPreferences(CONST.sharedPreferencesName, Context.MODE_PRIVATE);
			sp.edit().putInt(CONST.startPosition, startId).commit();
		}
	}
	
	private ArrayList<HashMap<String, Object>> getSaveList(){
		ArrayList<HashMap<String, Object>> saveList = new ArrayList<HashMap<String,Object>>();
		
		// The list position counts the header rows; the row index stays within the list.
		int lastPosition = Math.min(Math.max(this.getLastVisiblePosition() - this.getHeaderViewsCount(), 0), list.size() - 1);
		
		// Fewer than 10 loaded rows yields an empty list, so saveData stores nothing.
		if(list.size() >= 10){
			String minid = (String) list.get(lastPosition).get(CONST.fromMapName[10]);
			
			// The cutoff is moved 8 rows below the last visible row, or to getCount() - 2 near the
			// end. With getCount() 31 and row 12, 31 - 12 = 19 > 10, so the cutoff becomes 20.
			if(this.getCount() - lastPosition > 10){
				lastPosition = lastPosition + 8;
			}else{
				lastPosition = this.getCount() - 2;
			}
			
			boolean isLast = false;
			
			// Rows before the cutoff are always kept. From the cutoff on, rows are kept only while
			// field 10 equals the value taken from the last visible row, and the loop stops at the
			// first one that differs. If the cutoff lies past the last row, every row is kept.
			for (int i = 0; i < list.size(); i++) {
				HashMap<String, Object> map = list.get(i);
				
				if(lastPosition == i){
					isLast = true;
				}
				
				if(isLast && !map.get(CONST.fromMapName[10]).equals(minid)){
					break;
				}else{
					saveList.add(map);
				}
				
			}
			
		}
		
		return saveList;
		
	}
	
	/**
	 * Finds the first row whose field 7 equals id and adds one to its counter text: field 4 when
	 * statu is true, field 5 otherwise ("12" becomes "13"). It then stores statu in field 8 and
	 * redraws. Field 7 must hold an Integer and the counters numeric strings.
	 */
	public void update(int id,boolean statu){
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> map = list.get(i);
			int messageId = (Integer) map.get(CONST.fromMapName[7]);
			
			if(id == messageId){
				if(statu){
					String num = (String) map.get(CONST.fromMapName[4]);
					num = (Integer.parseInt(num) + 1) + "";
					map.put(CONST.fromMapName[4], num);
				}else{
					String num = (String) map.get(CONST.fromMapName[5]);
					num =( Integer.parseInt(num) + 1) + "";
					map.put(CONST.fromMapName[5], num);
				}
				
				map.put(CONST.fromMapName[8], statu);
					
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
		
	class loadThread extends Thread{
		
			
	}
	
	}
