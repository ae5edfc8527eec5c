/*
 * Draws a Movie frame chosen from elapsed time. setMovie resets the clock and requests measure and
 * draw, and onDraw keeps invalidating itself while the movie has a duration.
 */
package com.jaltalor.jiecao.publicview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF Movie at its own size, looping.
 */
public class GifView extends View {
	private Movie movie;
	private long movieStart;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMovie(Movie movie) {
		this.movie = movie;
		// 0 marks the clock as unset; the first onDraw stores the real start time.
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	public Movie getMovie() {
		return movie;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
					resolveSize(movie.height(), heightMeasureSpec));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// E.g. 2500 ms after start with a 1000 ms movie draws time 500; a zero duration shows the
		// first frame and stops redrawing.
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		movie.draw(canvas, 0, 0);
		if (duration > 0) {
			invalidate();
		}
	}
}
