/*
 * Placeholder ad slot inflated from ad_layout into itself; the close image is its only
 * interaction.
 */
package com.jaltalor.jiecao.publicview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltalor.jiecao.R;

/**
 * An ad slot. Ads are a service not rebuilt here, so the slot shows a plain placeholder; its
 * close button hides the slot and empties it, so a list gives it no height either.
 */
public class AdViewLayout extends RelativeLayout {

	public AdViewLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.ad_layout, this);
		// The slot takes its own taps, so a list never treats it as one of its rows.
		setClickable(true);
		findViewById(R.id.closeImage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(View.GONE);
				// Removal is permanent: making the slot visible again shows nothing, since the
				// children are not inflated again.
				removeAllViews();
			}
		});
	}
}
