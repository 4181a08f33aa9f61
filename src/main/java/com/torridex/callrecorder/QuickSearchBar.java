/*
 * Vertical letter index drawn on an ImageView. Letters from a styled attribute are laid out top to
 * bottom, and touches are mapped to a letter and reported through OnLetterSelectedListener. onDraw
 * records each letter's baseline in letterPositions, and findLetterIndex hit-tests against those
 * positions, so selection works only after a draw. While touched, the current letter is drawn in
 * white over a track bitmap and the track background is shown.
 */
package com.torridex.callrecorder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class QuickSearchBar extends ImageView {

	private int letterTextSize;
	/**
	 * Set from font metrics in the constructor, then replaced on every draw by the available
	 * height divided among the letters.
	 */
	private float letterHeight;
	private int letterColor;
	/**
	 * Baseline y of each letter, filled by onDraw; entries stay 0 until their letter has been
	 * drawn.
	 */
	private float[] letterPositions;
	/**
	 * Widest glyph at the constructor's text size; onDraw uses it to center narrower letters.
	 */
	private float maxLetterWidth;
	private char[] letters;
	private Paint paint;
	private Drawable trackDrawable;
	private OnLetterSelectedListener listener;
	private boolean touched = false;
	/**
	 * Last letter reported to the listener; it decides which letter is highlighted while touched.
	 */
	private char currentLetter = '#';
	
	public interface OnLetterSelectedListener {
		void onLetterSelected(char letter, int pos);
	}

	public QuickSearchBar(Context context) {
		this(context, null);
	}

	public QuickSearchBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuickSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// styleable indices: 0 text size, 1 letter color, 2 letters
		TypedArray a = context.obtainStyledAttributes(
				attrs, R.styleable.QuickSearchBar, defStyle, 0);
		String letterStr = a.getString(R.styleable.QuickSearchBar_qsbLetters);
		
		// With no letters attribute the array is empty, so nothing is drawn and every hit test
		// returns -1.
		if(letterStr == null) {
			letters = new char[0];
		} else {
			letters = letterStr.toCharArray();
		}
		letterPositions = new float[letters.length];

		letterColor = a.getColor(R.styleable.QuickSearchBar_qsbLetterColor, Color.BLUE);
		// getDimensionPixelSize falls back to 5 pixels when the attribute is unset.
		letterTextSize = a.getDimensionPixelSize(R.styleable.QuickSearchBar_qsbLetterTextSize, 0x05);
		a.recycle();

		paint = new Paint();
		paint.setColor(letterColor);
		paint.setTextSize(letterTextSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		letterHeight = metrics.bottom - metrics.top;

		for (int i = 0, n = letters.length; i < n; i++) {
			float width = paint.measureText(letters, i, 1);
			if (width > maxLetterWidth) {
				maxLetterWidth = width;
			}
		}
		trackDrawable = context.getResources().getDrawable(R.drawable.quick_search_bar_bg);
	}

	/**
	 * Letter i owns the band above its own baseline, from the previous baseline (exclusive) down
	 * to its own (inclusive). The first band starts one letterHeight above its baseline. Example:
	 * with baselines 20, 40 and 60 and letterHeight 20, y=35 lies in (20,40] and returns 1, while
	 * y=0 or y=70 returns -1.
	 */
	private int findLetterIndex(float dy) {
		for (int i = 0, n = letterPositions.length; i < n; i++) {
			float top = i == 0 ? letterPositions[0] - letterHeight : letterPositions[i - 1];
			float bottom = letterPositions[i];
			if (dy > top && dy <= bottom) {
				return i;
			}
		}
		return -1;
	}

	private void selectLetterAt(float y) {
		int index = findLetterIndex(y);
		// Without a listener, currentLetter is not updated either, so the highlight never moves.
		if (index >= 0 && index < letters.length && listener != null) {
			currentLetter = letters[index];
			listener.onLetterSelected(currentLetter, index);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int srcWidth = this.getWidth();
		// The content height, less 6 px, is shared equally among the letters. For example, 406 px
		// with no padding and 20 letters gives (406-6)/20 = 20.
		letterHeight = (float) (this.getBottom() - this.getTop() - this.getPaddingTop() - this
				.getPaddingBottom() - 0x06) / letters.length;

		paint.setTextSize(letterHeight - 0x02);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// The first baseline sits one slot below the top padding, adjusted by the font leading.
		float y = letterHeight + this.getPaddingTop() - metrics.leading;
		for (int i = 0, n = letters.length; i < n; i++) {
			// Letters whose baseline would fall below the bottom padding are skipped and keep
			// their previous position.
			if (y > this.getHeight() - this.getPaddingBottom()) {
				break;
			}
			float width = paint.measureText(letters, i, 1);
			// This centers the glyph in maxLetterWidth plus 8 px. For example, with a widest glyph
			// of 12 and width 8, x = (12-8+8)/2 = 6 plus the left padding.
			float x = (maxLetterWidth - width + 0x08) / 0x02 + this.getPaddingLeft();
			letterPositions[i] = y;
			if(touched == true && letters[i] == currentLetter) {
				BitmapDrawable trackBitmapDrawable = (BitmapDrawable) this.getContext()
						.getResources().getDrawable(R.drawable.quick_search_bar_track);
				Bitmap trackBitmap = trackBitmapDrawable.getBitmap();
				float trackX = x + width / 2 - trackBitmap.getWidth() / 2.0F;
				float trackY = y - letterHeight /2 - trackBitmap.getHeight() / 2.0F;
				// Horizontal offsets depend on the view width in four bands: over 45, 37 to 45, 26
				// to 36, and 25 or less.
				if(srcWidth > 45) {
					canvas.drawBitmap(trackBitmap, trackX + 20, trackY + 9, null);
				} else if(srcWidth <= 45 && srcWidth > 36) {
					canvas.drawBitmap(trackBitmap, trackX + 29, trackY + 9, null);
				} else if(srcWidth <= 36 && srcWidth > 25) {
					canvas.drawBitmap(trackBitmap, trackX + 11, trackY +5, null);
				} else {
					canvas.drawBitmap(trackBitmap, trackX + 5, trackY + 2, null);
				}
				paint.setColor(Color.WHITE);
				if(srcWidth > 45) {
					canvas.drawText(letters, i, 1, x + 22, y, paint);
				} else if(srcWidth <= 45 && srcWidth > 36) {
					canvas.drawText(letters, i, 1, x + 30, y, paint);
				} else if(srcWidth <= 36 && srcWidth > 25) {
					canvas.drawText(letters, i, 1, x + 12, y, paint);
				} else {
					canvas.drawText(letters, i, 1, x + 6, y, paint);
				}

				// Restoring the normal color keeps the letters that follow from being drawn white.
				paint.setColor(letterColor);
			} else {
				if(srcWidth > 45) {
					canvas.drawText(letters, i, 1, x + 20, y, paint);
				} else if(srcWidth <= 45 && srcWidth > 36) {
					canvas.drawText(letters, i, 1, x + 30, y, paint);
				} else if(srcWidth <= 36 && srcWidth > 25) {
					canvas.drawText(letters, i, 1, x + 12, y, paint);
				} else {
					canvas.drawText(letters, i, 1, x + 6, y, paint);
				}
			}
			y += letterHeight;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// DOWN and MOVE mark the bar as touched, while UP and CANCEL clear it and remove the track
		// background. Every handled action then selects the letter under y and redraws; other
		// actions are consumed with no change.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touched = true;
			setImageDrawable(trackDrawable);
			break;
		case MotionEvent.ACTION_MOVE:
			touched = true;
			selectLetterAt(event.getY());
			break;
		case MotionEvent.ACTION_UP:
			touched = false;
			setImageDrawable(null);
			break;
		case MotionEvent.ACTION_CANCEL:
			touched = false;
			setImageDrawable(null);
			break;
		default:
			return true;
		}
		selectLetterAt(event.getY());
		invalidate();
		return true;
	}

	/**
	 * Sets the letter listener; the view's ordinary click listener stays untouched.
	 */
	public void setOnLetterSelectedListener(OnLetterSelectedListener l) {
		listener = l;
	}
}
