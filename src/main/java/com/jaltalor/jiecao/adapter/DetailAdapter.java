/*
 * Binds comment rows of icon, name, HTML content and floor label from the maps in mDate; from
 * lists the four keys and toId the four view ids in the same order. getView reuses convertView
 * only when it contains the icon id, then fills each text field, writing an empty string for a
 * missing value so a recycled row keeps no old text.
 */
package com.jaltalor.jiecao.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.imageloader.ImageLoader;
import com.jaltalor.jiecao.progress.URLImageParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**  
 * @Description :评论适配器
 */
public class DetailAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<HashMap<String, Object>> mDate = null;
	private String[] from;
	private int[] toId;
	private int resource;
	private ImageLoader imageLoader;

	public DetailAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		this.mContext = context;
		// The list must be an ArrayList or this cast throws ClassCastException.
		this.mDate = (ArrayList<HashMap<String, Object>>) data;
		this.resource = resource;
		this.from = from;
		this.toId = to;
		imageLoader = new ImageLoader(context);
		imageLoader.setDefaultDrawable(R.drawable.icon_background);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view without toId[0] came from another layout, so a fresh row is inflated
		// instead.
		if (convertView == null
				|| convertView.findViewById(toId[0]) == null) {
			convertView = LayoutInflater.from(mContext).inflate(resource,
					parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(toId[0]);
		TextView nameText = (TextView) convertView.findViewById(toId[1]);
		TextView contentText = (TextView) convertView.findViewById(toId[2]);
		TextView floorId = (TextView) convertView.findViewById(toId[3]);
		// 设置icon
		imageLoader.DisplayImage((String) (mDate.get(position).get(from[0])),icon);
		if (mDate.get(position).get(from[1]) != null) {
			nameText.setText((String) (mDate.get(position).get(from[1])));
		} else {
			nameText.setText("");
		}
		String text = (String) (mDate.get(position).get(from[2]));
		if(text != null){
			// Cleared so long comments wrap over several lines.
			contentText.setSingleLine(false);
			// The text is wrapped in a black font tag before parsing, so it renders black; being
			// joined in unescaped, any markup inside it is parsed too, and URLImageParser serves
			// img tags.
			contentText.setText(Html.fromHtml("<font color=#000000>"+text+"</font>", new URLImageParser(contentText, mContext), null));
		} else {
			contentText.setText("");
		}
		// from[3] is the floor label; a row without one shows none.
		if (mDate.get(position).get(from[3]) != null) {
			floorId.setText((String) mDate.get(position).get(from[3]));
		} else {
			floorId.setText("");
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// No data means zero rows.
		return (mDate != null) ? mDate.size() : 0;
	}
}
