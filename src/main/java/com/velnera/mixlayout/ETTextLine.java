/*
 * Holds the fragments of one laid-out line and derives its box from them. Fragments are appended
 * left to right, and inflate must run after they are added: it sets the line's origin, total
 * width, height and deepest descender, which getFragmentAt and the draw methods rely on. Drawing
 * walks the fragments in order, advancing x by each fragment's width.
 */
package com.velnera.mixlayout;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

class ETTextLine {
	private ArrayList<ETFragment> mFragments = new ArrayList<ETFragment>(4);

	private int mLeft;
	private int mTop;
	private int mWidth;
	private int mHeight;
	private int mMaxDescender;

	/**
	 * Underline span in the same x units as the caller passes; a zero or negative span means no
	 * underline.
	 */
	private int mUnderlineLeft, mUnderlineRight;
	private CharSequence mTexts;

	public void addFragment(ETFragment fragment) {
		mFragments.add(fragment);
	}
	public int getHeight() {
		return mHeight;
	}
	public int getWidth() {
		return mWidth;
	}
	public int getLeft() {
		return mLeft;
	}
	public int getTop() {
		return mTop;
	}
	public int getMaxDescender() {
		return mMaxDescender;
	}
	public void setUnderline( int left, int right) {
		mUnderlineLeft = left;
		mUnderlineRight = right;
	}

	public boolean hasUnderline() {
		return (mUnderlineRight - mUnderlineLeft) > 0;
	}

	public int getUnderlineLeft() {
		return mUnderlineLeft;
	}

	public int getUnderLineRight() {
		return mUnderlineRight;
	}

	public void setText( CharSequence text) {
		mTexts = text;
	}

	public CharSequence getText() {
		return mTexts;
	}

	public ArrayList<ETFragment> getFragments() {
		return mFragments;
	}

	/**
	 * height is a minimum: the line becomes as tall as its tallest fragment if that is taller.
	 */
	public void inflate(ETEngine engine, int xBase, int yBase, int height) {
		mLeft = xBase;
		mTop = yBase;
		mWidth = 0;

		mHeight = height;
		for (ETFragment fragment : mFragments) {
			if(fragment.getHeight()>mHeight)
				mHeight = fragment.getHeight();
			mWidth += fragment.getWidth();
		}

		mMaxDescender=0;
		for (ETFragment fragment : mFragments) {
			int descender = fragment.getFontDescender(engine);
			if(descender > mMaxDescender)
				mMaxDescender = descender;
		}
	}

	/**
	 * Each fragment covers the half-open range [start, start + width) from mLeft; x left of mLeft
	 * or past the last fragment gives null.
	 */
	public ETFragment getFragmentAt(int x) {
		int xBase = mLeft;
		int xStart = xBase;
		for (ETFragment fragment : mFragments) {
			xBase += fragment.getWidth();
			if(xStart <= x && x < xBase)
				return fragment;
			xStart = xBase;
		}
		return null;
	}

	public void drawWithBitmap(ETEngine engine, Bitmap targetDC,
			ETDecoration decorator, int xOffset, int yOffset) {
		if (targetDC == null)
			return;

		targetDC.getHeight();
		int xBase = xOffset, yBase = 0;

		for (ETFragment fragment : mFragments) {
			int fragmentHeight = fragment.getHeight();
			// align fragments on a common baseline at the bottom of the line
			yBase = mHeight - fragmentHeight
			+ yOffset - (mMaxDescender - fragment.getFontDescender(engine));

			fragment.drawWithBitmap(engine, targetDC, decorator, xBase, yBase);

			xBase += fragment.getWidth();
		}
		
	}

	public void systemDraw(Canvas canvas, int xBase, int yBase) {
		for (ETFragment fragment : mFragments) {
			// Each fragment gets the full line height to position itself.
			fragment.systemDraw(canvas, xBase, yBase, mHeight);
			xBase = xBase + fragment.getWidth();
		}
	}
}
