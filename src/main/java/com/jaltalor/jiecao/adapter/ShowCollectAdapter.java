/*
 * Reuses ContentAdapter's row binding for a list whose rows can be deleted, swapping each row's
 * menu action for a delete action. After super.getView fills a row, the button at toId[7] gets the
 * delete icon and a DeleteListener holding that row's map; confirming the dialog starts
 * DeleteContentProgress with the list, the map and this adapter, passing 0 for the myPost type and
 * 1 for any other.
 */
package com.jaltalor.jiecao.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.progress.DeleteContentProgress;
import com.jaltalor.jiecao.publicdata.Global;

import java.util.List;
import java.util.Map;

public class ShowCollectAdapter extends ContentAdapter{
	private int[] toId;
	/**
	 * Set only by setType; null until it is called.
	 */
	private Global.CONST.listViewType type;
	private List<? extends Map<String, ?>> data;
	
	public ShowCollectAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.toId = to;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// super.getView has already set MenuButtonListener on this button; a view holds one click
		// listener, so the one set below replaces it.
		View v = super.getView(position, convertView, parent);
		ImageView menuButton = (ImageView) v.findViewById(toId[7]);
		menuButton.setBackgroundResource(R.drawable.delete_icon);
		menuButton.setOnClickListener(new DeleteListener(data.get(position),data));
		return v;
	}

	@Override
	public void setType(Global.CONST.listViewType type) {
		this.type = type;
	}

	/**
	 * Holds the row's map rather than its position, so it still names the right item after the
	 * list shifts.
	 */
	class DeleteListener implements View.OnClickListener {
		private Context context;
		private Map<String, Object> map;
		private List<? extends Map<String, Object>> data;

		
		public DeleteListener(Map<String, ?> map, List<? extends Map<String, ?>> data) {
			this.map = (Map<String, Object>) map;
			this.data = (List<? extends Map<String, Object>>) data;
		}

		@Override
		public void onClick(View v) {
			// Taken from the clicked view at click time and used for both the dialog and the
			// delete task.
			context = v.getContext();
			new AlertDialog.Builder(context).setTitle(R.string.app_name)
					.setMessage("是否删除该条内容！")
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DeleteContentProgress d = new DeleteContentProgress(context, data ,map, ShowCollectAdapter.this);
							// Any type other than myPost, including null when setType was never
							// called, sends 1.
							if(type == Global.CONST.listViewType.myPost){
								d.execute(0);
							}else{
								d.execute(1);
							}
						}
					}).setNegativeButton(R.string.cancel, null).create().show();
		}
	}
 	
}
