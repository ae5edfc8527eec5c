/*
 * Supplies pictures to Html.fromHtml without blocking: getDrawable returns a placeholder at once
 * and starts an AsyncTask that downloads and decodes the source. onPostExecute runs on the UI
 * thread, gives the placeholder the picture and its size, then sets the TextView's text again so
 * it is laid out with the new bounds.
 */
package com.jaltalor.jiecao.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import com.jaltalor.jiecao.utils.MyNetwork;

/**
 * Image getter for Html.fromHtml: returns an empty drawable at once, fills it with the downloaded
 * picture later and then lays the TextView's text out again.
 */
public class URLImageParser implements Html.ImageGetter {
	private TextView textView;
	private Context context;

	public URLImageParser(TextView textView, Context context) {
		this.textView = textView;
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		URLDrawable urlDrawable = new URLDrawable();
		// Each image tag starts its own download; nothing is cached, so parsing the same HTML
		// again downloads again.
		new ImageGetterTask(urlDrawable).execute(source);
		return urlDrawable;
	}

	class ImageGetterTask extends AsyncTask<String, Integer, Drawable> {
		private URLDrawable urlDrawable;

		ImageGetterTask(URLDrawable urlDrawable) {
			this.urlDrawable = urlDrawable;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			byte[] data = MyNetwork.getDataFromNet(params[0]);
			if (data == null) {
				return null;
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		}

		@Override
		protected void onPostExecute(Drawable result) {
			if (result != null) {
				// The placeholder starts with empty bounds, so the picture takes space only once
				// these bounds are copied to it.
				result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
				urlDrawable.setBounds(result.getBounds());
				urlDrawable.drawable = result;
				textView.setText(textView.getText());
			}
		}
	}

	static class URLDrawable extends BitmapDrawable {
		private Drawable drawable;

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}
	}
}
