/*
 * Pairs a bitmap with an optional measured size and applies both to an ImageView. With a known
 * size, the view's layout params are set to it, scaled down proportionally to the view's max width
 * on Jelly Bean and later. Without one, the view wraps its content, except a CircleImageView,
 * which keeps its params.
 */
package com.jaltalor.jiecao.imageloader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltalor.jiecao.publicview.CircleImageView;

public class BitmapStruct {
	/**
	 * setImageParams treats any non-positive value as unmeasured.
	 */
	public int width = -1, height = -1;				//-1表示没测量过
	//数据
	public Bitmap bitmap;

	
	public BitmapStruct(Bitmap bitmap){
		this.bitmap = bitmap;
	}
	
	public BitmapStruct(Bitmap bitmap, int width, int height){
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
	}

	@SuppressLint("NewApi")
	public void setImageParams(ImageView imageView){
		// With a null bitmap the view is left untouched.
		if (bitmap!=null) {
			imageView.setImageBitmap(bitmap);
			
			if (width>0 && height>0) {
				
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				// The cached size stays as measured; each view scales its own copy.
				int width = this.width, height = this.height;
				
				// ImageView.getMaxWidth exists only from Jelly Bean on.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					int maxW = imageView.getMaxWidth();
					
					//根据imageView的最大宽度，自动调整图片尺寸
					if (maxW > 0 && maxW < width) {
						// Height is scaled before width is overwritten, e.g. 1200x800 with maxW
						// 912 gives 800*912/1200 = 608, then 912x608; integer division truncates.
						height = height*maxW/width;
						width = maxW;
					}
				}
				
				params.width = width;
				params.height = height;
				imageView.setLayoutParams(params);
				
			}else if(!(imageView instanceof CircleImageView)){		//未测量时自适应内容
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				imageView.setLayoutParams(params);
			}
		}
	}
}
