/*
 * Binds each row of a list of comment maps to a newly inflated row: an avatar, the comment as HTML
 * prefixed with "@name:", and the theme text on one line, prefixed with the label that setListType
 * picks. The from keys and toId view ids are read by fixed index. from[0..5] hold the avatar URL,
 * name, content, theme, image URL and id, and toId[0..6] hold the matching views and the theme
 * container. Each row's TextListener toggles between the spread and retract states and stores the
 * flag under "iShow" in that row's own map, so a rebuilt row replays it. LayoutListener opens
 * DetailsActivity, which needs the context to be a BaseActivity.
 */
package com.jaltalor.jiecao.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.activity.BaseActivity;
import com.jaltalor.jiecao.activity.DetailsActivity;
import com.jaltalor.jiecao.imageloader.ImageLoader;
import com.jaltalor.jiecao.myinterface.ShowImageListener;
import com.jaltalor.jiecao.progress.URLImageParser;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicview.GifView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowCommentAdapter extends BaseAdapter{

	/**
	 * The caller's list is cast, not copied, so TextListener writes its iShow flag straight into
	 * the caller's row maps.
	 */
	private ArrayList<HashMap<String,Object>> mDate = null;
	
	private Context mContext;
	/**
	 * Layout inflated for every row; from needs at least six keys and toId at least seven ids,
	 * because both are indexed directly.
	 */
	private int resource;
	private int[] toId;
	private String[] from;
	
	private Global.CONST.listViewType type;		//列表类型
	
	/**
	 * iShow:键，标志是否点开。return语句前，直接getView() --> position，避免异步加载时，显示的数据错位
	 */
	private String isShow = "iShow";
	
	/**
	 * Separate loaders let avatars fall back to icon_background while content images keep
	 * imageLoader's own default.
	 */
	private ImageLoader imageLoader,iconLoader;
	
	private String whoTheme = "";			//谁的主题
	
	/**
	 * Screen width minus twice the image margin minus the left bar width, e.g. 1080 - 2*24 - 120 =
	 * 912 px; each dimension is cast to int before subtracting.
	 */
	private int imageMaxWidth;				//图片最大宽度
	
	public ShowCommentAdapter(Context context,List<? extends Map<String,?>> data,
			int resource,String[] from,int[] to){
		
		mContext = context;
		mDate = (ArrayList<HashMap<String, Object>>) data;
		this.from = from;
		this.resource = resource;
		toId = to;
		
		imageLoader = new ImageLoader(context);
		iconLoader = new ImageLoader(context);
		iconLoader.setDefaultDrawable(R.drawable.icon_background);
		
		//图片最大宽度
		WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = window.getDefaultDisplay().getWidth();
		imageMaxWidth = screenWidth  - 
				(int)mContext.getResources().getDimension(R.dimen.showCommentImageMargin)*2 -
				(int)mContext.getResources().getDimension(R.dimen.showCommentBarLeftWidth);
	}
	
	@Override
	public int getCount() {
		// A null list shows as zero rows.
		return mDate != null ? mDate.size() : 0;
	}

	/**
	 * Only postComment and receiveComment set a label; any other type keeps the previous whoTheme,
	 * which starts empty.
	 */
	public void setListType(Global.CONST.listViewType type){
		this.type = type;
		
		if (this.type == Global.CONST.listViewType.postComment) {
			whoTheme = "@Ta的主题";
		}else if (this.type == Global.CONST.listViewType.receiveComment) {
			whoTheme = "@我的主题";
		} 
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Each call inflates a fresh row, so no listener, visibility or single-line state can
		// carry over from another position.
		View ret = LayoutInflater.from(mContext).inflate(resource, parent,false);
		ImageView icon = (ImageView) ret.findViewById(toId[0]);				//用户头像
		TextView nameText = (TextView) ret.findViewById(toId[1]);			//昵称
		TextView contentText = (TextView) ret.findViewById(toId[2]);		//评论内容
		TextView themeText = (TextView) ret.findViewById(toId[3]);			//主题内容
		ImageView image = (ImageView) ret.findViewById(toId[4]);			//图片
		TextView showText = (TextView) ret.findViewById(toId[5]);			//展开按钮
		RelativeLayout layout = (RelativeLayout) ret.findViewById(toId[6]);			//主题容器
		// These three views are found by fixed resource ids, not through toId.
		RelativeLayout showLayout = (RelativeLayout) ret.findViewById(R.id.showLayout);			//按钮父容器
		RelativeLayout imageLayout = (RelativeLayout) ret.findViewById(R.id.imageLayout);			//图片父容器
		GifView gifView = (GifView) ret.findViewById(R.id.commentGif);
		
		//头像
		iconLoader.DisplayImage((String)mDate.get(position).get(from[0]), icon);
		
		//评论内容
		String content = (String) mDate.get(position).get(from[2]);
		// The comment text is set only when both content and name are present; otherwise the
		// layout's own text stays.
		if (content!=null) {
			
			String name = (String) mDate.get(position).get(from[1]);
			
			if (name!=null) {
				
				// URLImageParser acts as the image getter, so img tags inside the content are
				// resolved through it.
				contentText.setText(Html.fromHtml("<font color=#f99a85>@"+name+"</font>:"+content, 
						new URLImageParser(contentText, mContext), null));
			}
		}
		
		//主题内容
		String theme = (String) mDate.get(position).get(from[3]);
		if (theme!=null) {
			
			themeText.setText(Html.fromHtml("<font color=#78c6af>"+whoTheme+"</font><font color=#000000>"+theme+"</font>",
											new URLImageParser(themeText,mContext), null));
			// The theme starts collapsed to one line; expanding lifts the limit.
			themeText.setSingleLine(true);
		}
		
		OnClickListener listener = new TextListener(themeText,image,mDate.get(position),imageLayout,gifView);
		showText.setOnClickListener(listener);
		
		showLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap anywhere in the button container is forwarded to its child with id show.
				v.findViewById(R.id.show).performClick();
			}
		});
		
		Boolean b = (Boolean) mDate.get(position).get(isShow);
		// Replays an earlier expansion through the listener. It expands only if the button's
		// initial text equals the spread string, because onClick branches on that text.
		if (b!=null && b==true) {
			showText.performClick();
		}
		
		// A tap on the theme container opens the details screen for this row.
		layout.setOnClickListener(new LayoutListener(mDate.get(position)));
		
		return ret;
	}
	
	/**
	 * Toggles by comparing the button's current text with spread; any other text counts as
	 * expanded and collapses.
	 */
	class TextListener implements OnClickListener{

		private TextView text;			//显示
		private ImageView image;		//图片
		private HashMap<String,Object> map;
		private String spread,retract;				//展开、收起
		private RelativeLayout layout;
		private GifView gif;
		
		public TextListener(TextView text,ImageView image,HashMap<String,Object> map,RelativeLayout layout,GifView gif){
			this.text = text;
			this.image = image;
			this.map = map;
			
			spread = image.getContext().getResources().getString(R.string.spread);
			retract = image.getContext().getResources().getString(R.string.retract);
			
			this.layout = layout;
			this.gif = gif;
		}
		
		@Override
		public void onClick(View v) {
			String b = ((TextView) v).getText().toString();
			
			if (b.equals(spread)) {
				text.setSingleLine(false);
				
				// The flag goes into the row map so that getView can restore the expansion when it
				// rebuilds this position.
				map.put(isShow, true);
				
				((TextView) v).setText(retract);
				
				//图片
				String url = (String) map.get(from[4]);
				
				// With a null or empty URL, only the text expands and the image container stays as
				// it was.
				if (url!=null && !url.equals("")) {
					layout.setVisibility(View.VISIBLE);
					
					// URLs ending in "gif" go to the GifView and others to the ImageView; only one
					// of the two is left visible.
					if (!url.endsWith("gif")) {			//图片
						image.setVisibility(View.VISIBLE);
						
						image.setAdjustViewBounds(true);
						// adjustViewBounds keeps the aspect ratio while the width is capped at
						// imageMaxWidth.
						image.setMaxWidth(imageMaxWidth);
						
						image.setOnClickListener(new ShowImageListener(url));
						imageLoader.DisplayImage(url, image);
						
						gif.setVisibility(View.GONE);
					}else{
						
						gif.setVisibility(View.VISIBLE);
						image.setVisibility(View.GONE);
						
						imageLoader.DisplayImage(url, gif);
						gif.setOnClickListener(new ShowImageListener(url));
					}
				}
			}else {
				// Collapsing hides the image container but leaves the loaded images in their
				// views.
				map.put(isShow, false);
				
				text.setSingleLine(true);
				layout.setVisibility(View.GONE);
				
				((TextView) v).setText(spread);
			}
		}
	}
	
	class LayoutListener implements OnClickListener{

		private HashMap<String,Object> map;
		
		public LayoutListener(HashMap<String,Object> map){
			this.map = map;
		}
		
		@Override
		public void onClick(View v) {
			
			Bundle bundle = new Bundle();
			// The id stored under from[5] is parsed as an int; a null or non-numeric value makes
			// Integer.valueOf throw NumberFormatException.
			bundle.putInt(Global.CONST.fromMapName[7], 
					Integer.valueOf((String)map.get(from[5])));
			
			((BaseActivity) mContext).mStartActivity(DetailsActivity.class, bundle);
		}
	}
}
