/*
 * Adapts a list of maps into chat-style rows, choosing an own-message or other-message layout per
 * row. from holds the map keys for time, icon URL, content and the is-mine flag, and toId the view
 * ids for the first three. A checkbox mode, flipped by setIsShowCheckBox, shows a checkbox on each
 * row whose state is written into that row's map under isCheckKey, so whatever reads the list
 * later sees the selections.
 */
package com.jaltalor.jiecao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.imageloader.ImageLoader;
import com.jaltalor.jiecao.publicdata.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunicateAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HashMap<String, Object>> mDate = null;
	private String[] from;
	private int[] toId;
	private boolean isShowCheckBox;
	private ImageLoader imageLoader;

	public CommunicateAdapter(Context context, List<? extends Map<String, ?>> data,
			String[] from, int[] to) {
		this.mContext = context;
		// The list must really be an ArrayList or this cast throws ClassCastException.
		this.mDate = (ArrayList<HashMap<String, Object>>) data;
		this.from = from;
		this.toId = to;
		imageLoader = new ImageLoader(context);
		imageLoader.setDefaultDrawable(R.drawable.system_icon);
	}

	@Override
	public int getCount() {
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
		View view;
		// from[3] must map to a Boolean in every row; a missing value unboxes null and throws
		// NullPointerException. True picks the "me" layout.
		if ((Boolean) mDate.get(position).get(from[3])) {
			// convertView is never reused; each call inflates whichever of the two layouts this
			// row needs.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.communicate_bar_me, parent, false);
		} else {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.communicate_bar_other, parent, false);
		}
		TextView timeText = (TextView) view.findViewById(toId[0]);
		ImageView icon = (ImageView) view.findViewById(toId[1]);
		TextView contentText = (TextView) view.findViewById(toId[2]);
		// Both layouts must contain R.id.checkBox; toId supplies only the other three ids.
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
		if (mDate.get(position).get(from[0]) != null) {
			timeText.setText((String) mDate.get(position).get(from[0]));
		}
		// A null or empty icon URL skips the loader, leaving the icon as the layout defines it.
		if (mDate.get(position).get(from[1]) != null
				&& !mDate.get(position).get(from[1]).equals("")) {
			imageLoader.DisplayImage(
					(String) mDate.get(position).get(from[1]),
					icon);
		}
		if (mDate.get(position).get(from[2]) != null) {
			contentText.setText(((String) mDate.get(position).get(from[2])));
		}
		if (isShowCheckBox) {
			checkBox.setVisibility(View.VISIBLE);
			Boolean isCheck = (Boolean) mDate.get(position).get(
					Global.CONST.isCheckKey);
			if (isCheck != null) {
				if (isCheck) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
			} else {
				// 若为空的话，新建
				checkBox.setChecked(false);
				// A row lacking the key gets false written in, so later reads of the map find a
				// value.
				mDate.get(position).put(Global.CONST.isCheckKey, false);
			}
		} else {
			checkBox.setVisibility(View.INVISIBLE);
		}
		// Attached after the initial setChecked on a freshly inflated box, so loading the state
		// doesn't write back; the listener holds the row's map, not its position.
		checkBox.setOnCheckedChangeListener(new CheckListener(
				mDate.get(position)));
		return view;
	}

	/**
	 * Flips the mode; turning it on resets every row's selection to false, turning it off leaves
	 * the flags as they are. The caller must call notifyDataSetChanged for rows to redraw.
	 */
	public void setIsShowCheckBox() {
		if (isShowCheckBox) {
			isShowCheckBox = false;
		} else {
			isShowCheckBox = true;
			for (int i = 0; i < mDate.size(); i++) {
				mDate.get(i).put(Global.CONST.isCheckKey, false);
			}
		}
	}

	/**
	 * Writes the checkbox state straight into the row map it was created with.
	 */
	class CheckListener implements CompoundButton.OnCheckedChangeListener {
		HashMap<String, Object> map;

		CheckListener(HashMap<String, Object> map) {
			this.map = map;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				map.put(Global.CONST.isCheckKey, true);
			} else {
				map.put(Global.CONST.isCheckKey, false);
			}
		}
	}
}
