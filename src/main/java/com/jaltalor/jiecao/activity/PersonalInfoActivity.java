/*
 * Displays the signed-in user's profile (name, avatar and three labelled fields) and has a button
 * that signs out. onCreate sets up an ImageLoader with a fallback drawable and copies cached
 * values from UserData into infoArray. viewInit then binds those values to rows, and getData
 * starts GetUserInfoProgress with the three value TextViews and the avatar view so they can be
 * refilled. The order matters: viewInit reads infoArray, and getData reads layoutArray, which
 * viewInit fills.
 */
package com.jaltalor.jiecao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.imageloader.ImageLoader;
import com.jaltalor.jiecao.progress.GetUserInfoProgress;
import com.jaltalor.jiecao.publicdata.UserData;

public class PersonalInfoActivity extends BaseActivity{

	/**
	 * Cached values for the three rows, in the same order as idArray and the personalInfoArray
	 * labels.
	 */
	private String[] infoArray = new String[3];
	private RelativeLayout[] layoutArray = new RelativeLayout[3];
	private TextView nameText;
	private ImageView iconImage;
	private Button button;
	
	private ImageLoader imageLoader;
	
	
	int[] idArray = {
			R.id.item_01,
			R.id.item_02,
			R.id.item_03
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		imageLoader = new ImageLoader(this);
		imageLoader.setDefaultDrawable(R.drawable.icon_background);
		initData();
		viewInit();
		listenerInit();
		getData();
	}
	
	private void viewInit(){
		String[] strArray = getResources().getStringArray(R.array.personalInfoArray);
		nameText = (TextView) findViewById(R.id.userName);
		button = (Button)findViewById(R.id.exitButton);
		iconImage = (ImageView)findViewById(R.id.iconImage);
		nameText.setText(UserData.getUserName());
		
		for(int i=0; i < layoutArray.length; i++){
			layoutArray[i] =  (RelativeLayout) findViewById(idArray[i]);
			TextView keyText = (TextView) layoutArray[i].
					findViewById(R.id.barText);
			keyText.setText(strArray[i]);
			
			TextView valueText = (TextView) layoutArray[i].
					findViewById(R.id.contentText);
			// A null cached value leaves the row's value text as the layout defines it.
			if(infoArray[i] != null)
				valueText.setText(infoArray[i]);
		}
		
		// Only a non-null, non-empty URL is handed to the loader; otherwise the view keeps its
		// layout image.
		if(UserData.getUserIconUrl() != null &&
		   !UserData.getUserIconUrl().equals(""))
		{
			imageLoader.DisplayImage(UserData.getUserIconUrl(), iconImage);
		}
	}
	
	private void initData(){
		// A sex code of 1 selects the first label; any other value, including 0, selects the
		// second.
		infoArray[0] = (UserData.getSex() == 1)?"男":"女";
		infoArray[1] = UserData.getPrefecture();
		infoArray[2] = UserData.getPersonality();
	}
	
	private void listenerInit(){
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wipes the stored user data before closing the screen.
				UserData.cleanUserData();
				finish();
			}
		});
	}

	private void getData(){
		GetUserInfoProgress progress = new GetUserInfoProgress(
				(TextView) layoutArray[0].findViewById(R.id.contentText),
				(TextView) layoutArray[1].findViewById(R.id.contentText),
				(TextView) layoutArray[2].findViewById(R.id.contentText),
				(ImageView)findViewById(R.id.iconImage));
		progress.execute();
	}
}
