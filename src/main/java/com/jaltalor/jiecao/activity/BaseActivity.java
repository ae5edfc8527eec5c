/*
 * Shared helpers every screen inherits: a short toast, and starting another screen by class with
 * optional extras; the one-argument start passes a null bundle to the two-argument one, so no
 * extras are added.
 */
package com.jaltalor.jiecao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Base of every screen: a short toast and opening another screen.
 */
public class BaseActivity extends Activity {

	public void showTost(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void mStartActivity(Class<?> toClass) {
		mStartActivity(toClass, null);
	}

	/**
	 * The bundle goes on as extras only when it is not null.
	 */
	public void mStartActivity(Class<?> toClass, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, toClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
