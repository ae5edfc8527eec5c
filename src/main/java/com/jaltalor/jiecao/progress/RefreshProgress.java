/*
 * Refreshes an AutoListView on pull-down by fetching the newest rows in the background and
 * swapping them into the adapter on the UI thread. The constructor copies the shown rows into
 * list, and doInBackground changes only that copy. Types in home-page group 0 place rows newer
 * than the first row at the front. Groups 1 and 2 fetch again from start id 0 and replace the copy
 * when anything comes back. onPostExecute copies the result into rows and notifies the adapter
 * only when the result is 1. It always ends the refresh animation, so a result of 0 leaves the
 * shown rows unchanged.
 */
package com.jaltalor.jiecao.progress;

import static com.jaltalor.jiecao.publicdata.Global.CONST.fromMapName;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.jaltalor.jiecao.analyze.dataAnalyze;
import com.jaltalor.jiecao.list.AutoListView;
import com.jaltalor.jiecao.person.Getdiscuss;
import com.jaltalor.jiecao.person.Homepage;
import com.jaltalor.jiecao.person.Publish;
import com.jaltalor.jiecao.publicdata.Global.CONST;
import com.jaltalor.jiecao.publicdata.UserData;
import com.jaltalor.jiecao.url.Overallvariable;
import com.jaltalor.jiecao.url.PersonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RefreshProgress extends AsyncTask<Integer, Integer, Integer>{
	JSONObject jsonObj;
	private CONST.listViewType type;
	/**
	 * Working copy that is edited off the UI thread and is given to the adapter only on success.
	 */
	ArrayList<HashMap<String,Object>> list;
	/**
	 * The rows the adapter shows. The background works on list, a copy of them, which replaces
	 * them on the UI thread, as a ListView requires.
	 */
	private ArrayList<HashMap<String,Object>> rows;
	AutoListView pullDownview;
	BaseAdapter adpater;
	private Context context;
	
	public RefreshProgress(CONST.listViewType type,ArrayList<HashMap<String,Object>> list,AutoListView view,BaseAdapter adpater){
		this.type=type;
		this.rows=list;
		// Copied so that the adapter's list is never changed from the background thread.
		this.list=new ArrayList<HashMap<String,Object>>(list);
		this.pullDownview=view;
		this.adpater=adpater;
		this.context=view.getContext();
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		if(CONST.typeInt(type)==0){
			//首页相关
			Overallvariable params1 = new Overallvariable();
			if(type==CONST.listViewType.homePage){
				params1.setType("0");
			}else if (type==CONST.listViewType.hot) {
				params1.setType("1");
			}else if (type==CONST.listViewType.truth) {
				params1.setType("2");
			}else if (type==CONST.listViewType.essence) {
				params1.setType("3");
			}
			params1.setUserid(UserData.getUserId());
			// The first row's max id (fromMapName[9]) limits the request to newer rows; this
			// branch needs at least one row, since get(0) throws on an empty list.
			String maxid=(String) list.get(0).get(CONST.fromMapName[9]);
			params1.setMaxid(maxid+"");
			List<Homepage> h=dataAnalyze.getHomepage(context,params1, PersonUtils.gethomepageUpDateURL());
			if (h==null||h.size()==0) {
				// A null or empty reply returns 0, so onPostExecute only ends the refresh.
				return 0;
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
				// Each row is inserted at index 0, so the received order is reversed above the old
				// rows: A, B, C arrive and the list starts C, B, A.
				list.add(0,map);
			}
		}else if(CONST.typeInt(type)==1){
			Overallvariable params1 = new Overallvariable();
			params1.setUserid(UserData.getUserId());
			params1.setStartid("0");
			List<Publish> h;
			if(type==CONST.listViewType.myPost){
				h=dataAnalyze.getPublish(context, params1);
			}else{
				h=dataAnalyze.getCollect(context, params1);
			}
			// The copy is cleared only when a page came back, and that page becomes the whole
			// list.
			if(h.size()!=0){
				list.clear();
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
			params1.setStartid("0");
			List<Getdiscuss> c;
			if(type==CONST.listViewType.receiveComment){
				//接收到的评论
				c=dataAnalyze.getDiscuss(context,params1);
			}else {
				//我发出的评论
				c=dataAnalyze.getIssuediscuss(context, params1);
			}
			if(c.size()!=0){
				list.clear();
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
		}
		// Types outside groups 0 to 2 also reach 1 with the copy unchanged, and the same rows are
		// shown again.
		return 1;
	}
		
	@Override
	protected void onPostExecute(final Integer result) {
		// Only 1 replaces the rows; the refresh is ended in every case so the header does not stay
		// in its loading state.
		if (result==1) {
			rows.clear();
			rows.addAll(list);
			pullDownview.onRefreshComplete();
			adpater.notifyDataSetChanged();
		}else {
			pullDownview.onRefreshComplete();
		}
	}
	
}
