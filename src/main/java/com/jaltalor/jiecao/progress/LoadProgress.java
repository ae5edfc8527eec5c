/*
 * Loads the next page of rows for an AutoListView in the background and appends them to the
 * adapter's rows on the UI thread. The request and the map keys depend on the list type:
 * CONST.typeInt groups 0, 1 and 2 and the details and communicate types each have their own
 * branch. The constructor copies the shown rows into list and records their count in start.
 * doInBackground only appends to that copy and returns a code. onPostExecute then appends the new
 * tail to rows, may add an ad header, tells the list view whether loading completed, reached the
 * end or failed, and notifies the adapter. For the home page, when nothing is shown yet and saved
 * rows exist in the database, the saved rows are used instead of a request and the stored scroll
 * position is restored.
 */
package com.jaltalor.jiecao.progress;

import static com.jaltalor.jiecao.adviewmanager.AdViewManager.adData;
import static com.jaltalor.jiecao.publicdata.Global.CONST.communicateViewFromMap;
import static com.jaltalor.jiecao.publicdata.Global.CONST.detailFromMap;
import static com.jaltalor.jiecao.publicdata.Global.CONST.fromMapName;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltalor.jiecao.activity.HomePageActivity;
import com.jaltalor.jiecao.analyze.dataAnalyze;
import com.jaltalor.jiecao.list.AutoListView;
import com.jaltalor.jiecao.person.Commenton;
import com.jaltalor.jiecao.person.Getdiscuss;
import com.jaltalor.jiecao.person.Homepage;
import com.jaltalor.jiecao.person.Publish;
import com.jaltalor.jiecao.person.Systemnews;
import com.jaltalor.jiecao.publicdata.Global.CONST;
import com.jaltalor.jiecao.publicdata.UserData;
import com.jaltalor.jiecao.publicview.AdViewLayout;
import com.jaltalor.jiecao.url.Overallvariable;
import com.jaltalor.jiecao.url.PersonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * OnLoad thread
 */
public class LoadProgress extends AsyncTask<Integer, Integer, Integer>{
	/**
	 * Selects which branch of doInBackground runs and which key array the new rows use.
	 */
	private CONST.listViewType type;
	/**
	 * Working copy that only ever grows by appending, so entries before start stay as they were
	 * shown.
	 */
	private ArrayList<HashMap<String,Object>> list;
	/**
	 * The rows the adapter shows. The background works on list, a copy of them, and the rows it
	 * adds from start on are appended to them on the UI thread, as a ListView requires.
	 */
	private ArrayList<HashMap<String,Object>> rows;
	/**
	 * Number of rows shown when the task was built; onPostExecute appends the entries of list from
	 * this index on.
	 */
	private int start;
	private AutoListView listView;
	private BaseAdapter adpater;
	private Context context;
	private String messageId;
	/**
	 * Total count reported by the server for the details and communicate types; -1 means no count
	 * arrived, and the commentNum text is then left as it is.
	 */
	private int lisiSize=-1;
	static int resultNum=0;
	private TextView commentNum=null;
	/**
	 * Rows read from HomePageActivity.dbManager; they are used only for the home page when no rows
	 * are shown yet.
	 */
	private ArrayList<HashMap<String,Object>> saveList;

	public LoadProgress(CONST.listViewType type,ArrayList<HashMap<String,Object>> list,AutoListView listView,BaseAdapter adpater){
		this.type=type;
		this.rows=list;
		// Copied so that doInBackground, which runs off the UI thread, never changes the list the
		// adapter is reading.
		this.list=new ArrayList<HashMap<String,Object>>(list);
		this.start=list.size();
		this.listView=listView;
		this.adpater=adpater;
		this.context=listView.getContext();
		// The database query runs here, on the thread that builds the task, for every list type.
		saveList=HomePageActivity.dbManager.queryAll();
		
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		// In this group, homePage, hot, truth and essence send type codes 0 to 3 on the same
		// home-page request.
		if(CONST.typeInt(type)==0){
			Overallvariable params1 = new Overallvariable();
			if(type==CONST.listViewType.homePage){
				params1.setType("0");
				if(list.size()==0&&saveList.size()>0){
					list.addAll(saveList);
					// Code 2 means the saved rows were used and no request was made; onPostExecute
					// treats it as a completed load and then restores the saved position.
					return 2;
				}
			}else if (type==CONST.listViewType.hot) {
				params1.setType("1");
			}else if (type==CONST.listViewType.truth) {
				params1.setType("2");
			}else if (type==CONST.listViewType.essence) {
				params1.setType("3");
			}
			params1.setUserid(UserData.getUserId());
			String url;
			// With rows present, the last row's id (fromMapName[7]) and min id (fromMapName[10])
			// request the page after it from gethomepageURL. With no rows, start id and max id 0
			// request the first page from gethomepageUpDateURL.
			if (list.size()>0) {
				// fromMapName[7] must hold an Integer here, as the rows built below do with
				// getWhowid(); any other type makes the cast throw.
				int lastId=(Integer) list.get(list.size()-1).get(fromMapName[7]);
				params1.setStartid(lastId+"");
				String minid=(String) list.get(list.size()-1).get(fromMapName[10]);
				params1.setMinid(minid+"");
				url=PersonUtils.gethomepageURL();
				System.out.println(minid);
			}else {
				params1.setStartid("0");
				params1.setMaxid("0");
				url=PersonUtils.gethomepageUpDateURL();
			}
			List<Homepage> h=dataAnalyze.getHomepage(context,params1, url);
			if(h==null){
				// A null list means the request failed; -1 returns before anything is added, so
				// onPostExecute appends nothing, adds no ad header and calls loadFaild.
				return -1;
			}
			for (int i = 0; i < h.size(); i++) {
				HashMap<String,Object> map=new HashMap<String,Object>();
				//序号相同的即为key，对应item视图的每个数据
				map.put(fromMapName[0],h.get(i).getUsericon());
				map.put(fromMapName[1],h.get(i).getUsername());
				map.put(fromMapName[2],h.get(i).getContent());
				map.put(fromMapName[3],h.get(i).getPhoto());
				map.put(fromMapName[4],h.get(i).getPraise()+"");
				map.put(fromMapName[5],h.get(i).getNpraise()+"");
				map.put(fromMapName[6],h.get(i).getReviewcount()+"");
				map.put(fromMapName[7], h.get(i).getWhowid());
				map.put(fromMapName[9], h.get(i).getMaxid());
				map.put(fromMapName[10], h.get(i).getMinid());
				list.add(map);
			}
			if (h.size()==0) {
				// An empty page returns 0, which marks the list as fully loaded.
				return 0;
			}
		
		}else if(CONST.typeInt(type)==1){
			Overallvariable params1 = new Overallvariable();
			params1.setUserid(UserData.getUserId());
			if(list.size()==0){
				params1.setStartid("0");
			}else{
				params1.setStartid(list.get(list.size()-1).get(CONST.showCommentMap[5])+"");
			}
			List<Publish> h;
			if(type==CONST.listViewType.myPost){
				h=dataAnalyze.getPublish(context, params1);
			}else{
				h=dataAnalyze.getCollect(context, params1);
			}
			
			for (int i = 0; i < h.size(); i++) {
				HashMap<String,Object> map=new HashMap<String,Object>();
				//序号相同的即为key，对应item视图的每个数据
				map.put(fromMapName[0],h.get(i).getUsericon());
				map.put(fromMapName[1],h.get(i).getUsername());
				map.put(fromMapName[2],h.get(i).getContent());
				map.put(fromMapName[3],h.get(i).getPhoto());
				map.put(fromMapName[4],h.get(i).getPraise()+"");
				map.put(fromMapName[5],h.get(i).getNpraise()+"");
				map.put(fromMapName[6],h.get(i).getReviewconunt()+"");
				map.put(fromMapName[7], h.get(i).getWhowid());
				list.add(map);
			}
			if (h.size()==0) {
				return 0;
			}
			
		}else if(CONST.typeInt(type)==2){
			Overallvariable params1 = new Overallvariable();
			params1.setUserid(UserData.getUserId());
			if(list.size()==0){
				params1.setStartid("0");
			}else{
				// Paging continues from the comment id that the last row holds under
				// showCommentMap[6].
				params1.setStartid(list.get(list.size()-1).get(CONST.showCommentMap[6])+"");
			}
			List<Getdiscuss> c;
			if(type==CONST.listViewType.receiveComment){
				//接收到的评论
				c=dataAnalyze.getDiscuss(context,params1);
			}else {
				//我发出的评论
				c=dataAnalyze.getIssuediscuss(context, params1);
			}
			
			for (int i = 0; i < c.size(); i++) {
				HashMap<String,Object> map=new HashMap<String,Object>();
				//序号相同的即为key，对应item视图的每个数据
				map.put(CONST.showCommentMap[0],c.get(i).getUsericon());
				map.put(CONST.showCommentMap[1],c.get(i).getUsername());
				map.put(CONST.showCommentMap[2],c.get(i).getDiscuss());
				map.put(CONST.showCommentMap[3],c.get(i).getContent());
				map.put(CONST.showCommentMap[4],c.get(i).getPhoto());
				map.put(CONST.showCommentMap[5], c.get(i).getWhowid()+"");
				map.put(CONST.showCommentMap[6], c.get(i).getCommentId());
				list.add(map);
			}
			if (c.size()==0) {
				return 0;
			}
			
		}else if(type==CONST.listViewType.details){
			Overallvariable params1 = new Overallvariable();
			params1.setWhowid(messageId);
			if(list.size()==0){
				params1.setStartid("0");
			}else{
				params1.setStartid(String.valueOf(list.get(list.size()-1).get(detailFromMap[4])));
			}
			List<Commenton> listC=dataAnalyze.getComment(context, params1);
			// Rows already present, used to number the new comments from 1 upwards: with 20 rows
			// shown, the first comment received gets "21".
			int j=list.size();
			for (int i = 0; i < listC.size(); i++) {
				HashMap<String, Object> map=new HashMap<String, Object>();
				map.put(detailFromMap[0], listC.get(i).getUsericon());
				map.put(detailFromMap[1], listC.get(i).getUsername());
				map.put(detailFromMap[2], listC.get(i).getContent());
				map.put(detailFromMap[3], j+i+1+"");
				map.put(detailFromMap[4], listC.get(i).getCommentId());
				list.add(map);
				// Each comment carries the total; the value of the last one received is kept.
				lisiSize=listC.get(i).getSum();
			}

			if(listC.size()==0){
				return 0;
			}
			// Once the rows reach the reported total, 0 stops further loads: a total of 25 with 20
			// shown and 5 received gives 25 == 25.
			if(lisiSize==list.size()){
				return 0;
			}
			
		}else if (type==CONST.listViewType.communicate) {
			Overallvariable params1 = new Overallvariable();
			params1.setUserid(UserData.getUserId());
			if(list.size()==0){
				params1.setStartid("0");
			}else{
				params1.setStartid(String.valueOf(list.get(list.size()-1).get(communicateViewFromMap[4])));
			}
			List<Systemnews> s=dataAnalyze.getSystem(context, params1);
			for (int i = 0; i < s.size(); i++) {
				HashMap<String, Object> map=new HashMap<String, Object>();
				map.put(communicateViewFromMap[0], s.get(i).getTime());
				map.put(communicateViewFromMap[1], s.get(i).getSuperviseicon());
				map.put(communicateViewFromMap[2], s.get(i).getNews());
				// Each new system message gets false under communicateViewFromMap[3].
				map.put(communicateViewFromMap[3], false);
				map.put(communicateViewFromMap[4], s.get(i).getWhowid());
				list.add(map);
				lisiSize=s.get(i).getSum();
			}
			if (s.size()==0) {
				return 0;
			}
			
		}
		// Code 1 means a non-empty page arrived, so more may follow; types that match no branch
		// also get 1.
		return 1;
	}
	
	@Override
	protected void onPostExecute(final Integer result) {
		// Runs for every result. On -1, or when saved rows were not used and nothing came back,
		// the sublist is empty.
		rows.addAll(list.subList(start, list.size()));
		if (result!=-1) {
			// An ad header is added when adData's row for this type has 1 in column 3 and fewer
			// than two headers exist. A details list with two headers may still get one, up to
			// three.
			if (listView.getHeaderViewsCount()<2&&adData[getTypeInt(type)][3]==1) {
				View v=new AdViewLayout(context);
				listView.addHeaderView(v);
			}else if (type==CONST.listViewType.details&&listView.getHeaderViewsCount()<3&&adData[getTypeInt(type)][3]==1) {
				View v=new AdViewLayout(context);
				listView.addHeaderView(v);
			}
		}
		// 1 and 2 finish the load normally, 0 marks the list full and -1 reports a failed load.
		if (result==1){
			listView.onLoadComplete();
		}else if (result==0) {
			listView.setLoadFull();
		}else if (result==-1) {
			listView.loadFaild();
		}else if (result==2) {
			listView.onLoadComplete();
		}
		// The count text is updated only when a TextView was set and a total was received.
		if (commentNum!=null&&lisiSize>=0) {
			commentNum.setText(lisiSize+"");
		}
		adpater.notifyDataSetChanged();
		// The saved position is set after the notify, which would reset it on a laid-out list.
		if (result==2) {
			// The stored position defaults to 0, the top of the list.
			SharedPreferences sp=context.getSharedPreferences(CONST.sharedPreferencesName, Context.MODE_PRIVATE);
			int startId=sp.getInt(CONST.startPosition, 0);
			listView.setSelection(startId);
		}
	}
	
	/*****************************************************************************************************************
	 * 以下是主要的一些set方法
	 ***************************************************************************************************************/
	public void setMessageId(String id){
		// Read by the details branch of doInBackground as the message whose comments are fetched,
		// so it is set before execute.
		this.messageId=id;
	}
	
	public void setTextView(TextView t){
		// After each load, this view shows lisiSize, the total reported by the server.
		commentNum=t;
	}
	/**
	 * 将listViewType 的int值转换为不同的int值
	 */
	public static int getTypeInt(CONST.listViewType type){
		// Any type not listed keeps 0 and so uses the same adData row as homePage.
		int i=0;
		if (type==CONST.listViewType.homePage){
			i=0;
		}else if(type==CONST.listViewType.hot){
			i=1;
		}else if(type==CONST.listViewType.truth){
			i=2;
		}else if(type==CONST.listViewType.essence){
			i=3;
		} else if (type==CONST.listViewType.details) {
			i=4;
		}
		return i;
	}
}
