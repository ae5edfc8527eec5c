/*
 * Binds private-message rows of icon, name, content and time from the maps in mDate; from lists
 * the four keys and toId the four view ids in the same order. getView reuses convertView when it
 * contains toId[0] and writes an empty string into any text field whose value is missing, so a
 * recycled row shows nothing stale.
 */
package com.jaltalor.jiecao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**  
 * @Description :私信适配器
 */
public class PersonalMessageAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HashMap<String, Object>> mDate = null;
	private String[] from;
	private int[] toId;
	private int resource;
	private ImageLoader imageLoader;

	public PersonalMessageAdapter(Context context,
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
	public int getCount() {
		// No data means zero rows.
		return (mDate != null) ? mDate.size() : 0;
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
		// A recycled view lacking toId[0] belongs to another layout, so a fresh row is inflated.
		if (convertView == null
				|| convertView.findViewById(toId[0]) == null) {
			convertView = LayoutInflater.from(mContext).inflate(resource,
					parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(toId[0]);
		TextView nameText = (TextView) convertView.findViewById(toId[1]);
		TextView contentText = (TextView) convertView.findViewById(toId[2]);
		TextView timeText = (TextView) convertView.findViewById(toId[3]);
		// 设置icon
		// The loader shows the default icon for an empty URL.
		imageLoader.DisplayImage((String) (mDate.get(position).get(from[0])),icon);
		// Each text field has its own null check; a row may lack any of them.
		if (mDate.get(position).get(from[1]) != null) {
			nameText.setText((String) (mDate.get(position).get(from[1])));
		} else {
			nameText.setText("");
		}
		// Set as plain text, unlike DetailAdapter, so markup in a message shows literally.
		if (mDate.get(position).get(from[2]) != null) {
			contentText.setText((String) (mDate.get(position).get(from[2])));
		} else {
			contentText.setText("");
		}
		if (mDate.get(position).get(from[3]) != null) {
			timeText.setText((String) (mDate.get(position).get(from[3])));
		} else {
			timeText.setText("");
		}
		return convertView;
	}

}
