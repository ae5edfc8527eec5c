/*
 * Opens a full-screen dialog with an enlarged copy of a tapped picture, either an ImageView's
 * drawable or a GifView's movie, scaled by screen width. A save icon in the dialog starts
 * CopyFileProgress with the URL given at construction. Tapping the picture or the dialog
 * background dismisses it through ImageListener, which shares the dialog field with onClick. If
 * the clicked view is neither type, no picture is set up and the dialog opens with the layout as
 * inflated.
 */
package com.jaltalor.jiecao.myinterface;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.progress.CopyFileProgress;
import com.jaltalor.jiecao.publicview.GifView;

public class ShowImageListener implements View.OnClickListener{

	private Context context;
	private Dialog dialog;
	private String url;
	private ImageView saveIcon;

	public ShowImageListener(String url){//实例化对象同时传入url
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {//点击事件监听
		 context = v.getContext();
		 final View view = LayoutInflater.from(context).inflate(R.layout.show_image_layout, null, false);
		 saveIcon = (ImageView) view.findViewById(R.id.saveIcon);
		 final ImageView decodeImage = (ImageView) view.findViewById(R.id.decodeImage);
		 final WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		 // Display.getWidth() is the deprecated pixel width of the default display and serves as
		 // the target width for both branches.
		 final int screenWidth = window.getDefaultDisplay().getWidth();
		 
		 int h = 0;
		 int w = 0;
		 
         if(v instanceof ImageView){//传入的View为ImageView型
        	final Drawable d = ((ImageView)v).getDrawable();
        	// A picture not yet loaded or laid out has nothing to enlarge, so nothing is shown.
        	if(d == null || d.getBounds().width() == 0)return;
			h = d.getBounds().height();
			w = d.getBounds().width();
        	
        	ViewGroup.LayoutParams param = decodeImage.getLayoutParams();
        	
        	param.width = screenWidth;
        	
        	// Keeps the aspect ratio at screen width: a 400x300 drawable on a 1080 px screen gets
        	// height 300*1080/400 = 810. Multiplying first keeps integer precision.
        	param.height =  h * screenWidth / w;

        	decodeImage.setLayoutParams(param);
        	
         	decodeImage.setVisibility(View.VISIBLE);
        	decodeImage.setImageDrawable(d);
        	decodeImage.setOnClickListener(new ImageListener());
        	view.setOnClickListener(new ImageListener());
         } else if(v instanceof GifView){//传入的View为GifView型
        	 final GifView gifView = (GifView) view.findViewById(R.id.bigGifView);
        	 gifView.setVisibility(View.VISIBLE);
        	 final Movie m = ((GifView)v).getMovie();
        	 
        	 if(m == null)return;//如果传入的View没有值则返回 
        	 
        	 h = m.height();
        	 w = m.width();
        	 
        	 ViewGroup.LayoutParams param = gifView.getLayoutParams();
        	 
        	 // GIFs under 700 px tall are stretched to screen width with the same ratio (200x150
        	 // on 1080 px gives 1080x810); taller ones keep their native size.
        	 if(h < 700){
        		 param.width = screenWidth;
            	 param.height = h * screenWidth / w;
        	 }else{
        		 param.width = w;
        		 param.height = h;        		 
        	 }
	        	 
        	 gifView.setLayoutParams(param);
        	 
        	 // The dialog's GifView reuses the same Movie object as the tapped view rather than
        	 // decoding the file again.
        	 gifView.setMovie(((GifView)v).getMovie());
        	 gifView.setOnClickListener(new ImageListener());
        	 view.setOnClickListener(new ImageListener());
         }

        saveIcon.setOnClickListener(new View.OnClickListener() {//设置保存图片事件监听
			
        	@Override
			public void onClick(View v) {
        		// The copy task gets the save icon itself along with the URL passed to this
        		// listener at construction.
        		final CopyFileProgress copy = new CopyFileProgress(saveIcon);
        		copy.execute(url);
			}
		});
        
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.show();//弹出图片浏览对话框
        
	}
	
	class ImageListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Clearing the field after dismissing makes later taps on an already closed dialog do
			// nothing.
			if(dialog != null)dialog.dismiss();
			dialog = null;
		}
	
	}
	
}
