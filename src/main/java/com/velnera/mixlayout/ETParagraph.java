/*
 * Lays out one run of text, or one character-style span, as positioned fragments for a line-based
 * layout. textLines resets the per-call state (fragment list, current line, current x, available
 * width) and then takes one path: spans go through spanTextLines, while plain text is split into
 * stretches measured by the engine and single characters measured by the system measurer. Each
 * path appends ETFragment objects tagged with a line number and a back reference to this
 * paragraph, and moves the shared cursor mCurrentX/mCurrentLine. The caller continues the next
 * paragraph from getCurrentX and the returned line. Fragments from an earlier call are cleared, so
 * getFragments reflects only the latest textLines.
 */
package com.velnera.mixlayout;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.CharacterStyle;

import java.util.ArrayList;

class ETParagraph {
	
	// 文字
	private String mText;
	private ETFont mFont;
	
	// 细节
	private boolean mNewLine;
	
	// span
	private CharacterStyle mSpan;
	/**
	 * Index handed unchanged to the span fragment; this class never reads it otherwise.
	 */
	private int mSpanIndex;
	
	// 所在text的from，to
	private int mBaseFrom;
	private int mBaseTo;
	
	// measure时输出的fragment
	private ArrayList<ETFragment> mFragments = new ArrayList<ETFragment>(16);
	
	// 输出参数
	private int mMeasuredWidth;
	/**
	 * Layout cursor: line and x position after the last fragment, carried across the helper
	 * methods during one textLines call.
	 */
	private int mCurrentLine;
	private int mCurrentX;
	
	// 背景色
	private boolean mDrawBackColor;
	private int mBackColor;
	private boolean mDrawUnderline;
	
	/**
	 * Span form: mText stays null, so textLines takes only the span path; bNewLine makes the span
	 * occupy a line break.
	 */
	ETParagraph( CharacterStyle span, int spanIndex, int from, int to, boolean bNewLine)
	{
		mSpan = span;
		mSpanIndex = spanIndex;
		
		mBaseFrom = from;
		mBaseTo = to;
		
		mNewLine = bNewLine;
	}
	
	/**
	 * Text form: mSpan stays null, so textLines measures the string with the given font.
	 */
	ETParagraph( String text, int from, int to, ETFont font, boolean enableUnderLine)
	{
		mText = text;
		mBaseFrom = from;
		mBaseTo = to;
		mFont = font;
		mDrawUnderline = enableUnderLine;
	}
	
	
	ArrayList<ETFragment> getFragments() {
		return mFragments;
	}
	
	/**
	 * Returns the line number the cursor ends on, which equals startLine if nothing wrapped; the
	 * ending x is read with getCurrentX.
	 */
	int textLines( ETEngine engine, int measuredWidth, int x, int startLine) {
		
		mFragments.clear();
		mCurrentLine = startLine;
		mMeasuredWidth = measuredWidth;
		mCurrentX = x;
		
		if (mSpan != null) {
			spanTextLines( mSpan, mSpanIndex);
		}
		
		else if (engine != null && mText != null)
		{
			// The choice is read from the engine singleton, not from the engine argument.
			if(ETEngine.getInstance().isEnableCallbackDrawing()){
				textLinesWithCallback(engine);
			} else {
				textLinesWithoutCallback(engine);
			}
		}
		return mCurrentLine;
	}
	
	int getCurrentX() {
		return mCurrentX;
	}
	
	int getBaseFrom() {
		return mBaseFrom;
	}
	
	int getBaseTo() {
		return mBaseTo;
	}
	
	void enableDrawBackColor(boolean enable) {
		mDrawBackColor = enable;
	}
	
	boolean isDrawBackColor() {
		return mDrawBackColor;
	}
	
	void setBackColor(int color){
		mBackColor = color;
	}
	
	int getBackColor() {
		return mBackColor;
	}
	
	public void setUnderline(boolean draw){
		mDrawUnderline = draw;
	}
	
	boolean isDrawUnderline(){
		return mDrawUnderline;
	}
	
	public void setFont(ETFont font){
		mFont = font;
	}
	
	public ETFont getFont(){
		return mFont;
	}
	
	/**
	 * Surrogate pairs are cut out and measured by the system measurer; each stretch between them
	 * goes to the engine. start is the index just before the next unmeasured char, so -1 means the
	 * stretch begins at 0.
	 */
	private void textLinesWithCallback(ETEngine engine) {
		// pure text line
		int start = -1, end = 0;
		int len = mText.length();
		int i = 0;
		while (i < len) {
			// surrogate pair
			char ch = mText.charAt(i);
			if (Character.isHighSurrogate(ch)
					&& i + 1 < len && Character.isLowSurrogate( mText.charAt(i + 1))) {
				int endOfLast = start + 1;
				end = i;
				velneraTextLines( engine, mText.substring( endOfLast, end));
				// append surrogate text to textLines
				systemTextLines( mText.substring( i, i + 2));
				// Skips the low surrogate; start then points at it, so the next stretch begins
				// after the pair.
				i++;
				start = i;
			}
			else if (i + 1 == len) {
				int endOfLast = start + 1, endOfPara = len;
				velneraTextLines( engine, mText.substring( endOfLast, endOfPara));
				start = endOfPara;
			}
			i++;
		}
	}
	
	/**
	 * Like textLinesWithCallback, but a char the engine reports as not paintable with mFont is
	 * also measured alone by the system. For "ab?c" with '?' unpaintable: "ab" goes to the engine,
	 * "?" to the system, start becomes 2, and "c" is measured at the end.
	 */
	private void textLinesWithoutCallback(ETEngine engine)
	{
		// pure text line
		int start = -1, end = 0;
		int len = mText.length();
		int i = 0;
		while (i < len) {
			char ch = mText.charAt(i);
			if (Character.isHighSurrogate(ch)
					&& i + 1 < len
					&& Character.isLowSurrogate( mText.charAt(i + 1))) {
				int endOfLast = start + 1;
				end = i;

				velneraTextLines( engine, mText.substring( endOfLast, end));
				systemTextLines( mText.substring( i, i + 2));
				i++;
				start = i;
			} else if (!engine.native_isPaintableChar(ch, mFont)) {
				int endOfLast = start + 1;
				end = i;
				velneraTextLines(
						engine, mText.substring( endOfLast, end));
				systemTextLines( String.valueOf(ch));
				start = end;	
			} else if (i + 1 == len) {
				int endOfLast = start + 1, endOfPara = len;
				velneraTextLines(engine,
						mText.substring(endOfLast, endOfPara));
				start = endOfPara;
			}
			i++;
		}
	}
	
	/**
	 * Adds one type-0 fragment for the whole stretch and advances x by its width without wrapping
	 * to a new line; returns 1 if a fragment was added, 0 for null or empty text.
	 */
	private int velneraTextLines( ETEngine engine, String text) {
		// velnera line
		if (text != null && text.length() > 0) {
			int txtLen = text.length();
			int[] dotWid = new int[1];
			int[] widths = new int[text.length()];
			Paint paint = new Paint();
			Paint.FontMetrics metrics = new Paint.FontMetrics();
			
			engine.native_getFontMetrics(metrics, mFont);
			// Line height is the sum of the absolute ascent, descent and leading, rounded to
			// nearest when stored.
			float height = Math.abs(metrics.ascent) + Math.abs(metrics.descent) + Math.abs(metrics.leading);
			engine.native_getTextWidths(text, mFont, paint, widths);
			engine.native_getTextWidths(".", mFont, paint, dotWid);
			// Width reserved for a three-dot ellipsis.
			int dotWidtdth = dotWid[0] * 3;
			int totalWid = 0;
			for (int w : widths){
				totalWid += w;
			}
			if(totalWid > mMeasuredWidth){
				// keep the tail that fits behind a leading ellipsis
				totalWid = dotWidtdth;
				// Adds widths from the end while the sum stays strictly below the width. Example:
				// widths 10,10,10,10, dot width 2, mMeasuredWidth 25: 6+10=16 fits, 16+10=26 does
				// not, so the text becomes "..." plus the last char and the width is 16.
				while(txtLen > 0 && (totalWid + widths[txtLen - 1]) < mMeasuredWidth ){
					totalWid += widths[txtLen - 1];
					txtLen--;
				}
				text = "..." + text.substring(txtLen);
			}
			
			ETFragment fragment = new ETFragment( text);
			fragment.setWidth(totalWid);
			fragment.setHeight( (int) (height + 0.5));
			fragment.setLineNumber( mCurrentLine);
			fragment.setType( 0);
			fragment.setParagraph( this);
			
			mFragments.add( fragment);
			
			mCurrentX += fragment.getWidth();
			
			return 1;
		}
		
		return 0;
	}
	
	/**
	 * Measures one char or surrogate pair with the system measurer and adds a type-1 fragment,
	 * wrapping when it would overflow.
	 */
	private void systemTextLines( String text) {
		if (text != null) {
			int textWidth = ETEngine.getInstance().sysMeasureText(
					text, mFont.getSize(), 0, 0, 0, 0, 0, 0, 0);
			int fontHeight = ETEngine.getInstance().sysFontHeight(
					text, mFont.getSize(), 0, 0, 0, 0, 0, 0, 0);
			
			// On overflow the fragment starts the next line, so x becomes just its own width.
			if (mMeasuredWidth < (mCurrentX + textWidth)) {
				mCurrentX = textWidth;
				mCurrentLine++;
			} else {
				mCurrentX += textWidth;
			}
			
			ETFragment f = new ETFragment( text);
			f.setWidth( textWidth);
			f.setHeight( fontHeight);
			f.setLineNumber( mCurrentLine);
			f.setType( 1);
			f.setParagraph( this);
			
			mFragments.add( f);
		}
	}
	
	/**
	 * Only AnimatedImageSpan moves the cursor, by its drawable's bounds width; any other span gets
	 * a fragment on the current line with no width added.
	 */
	private void spanTextLines( CharacterStyle span, int spanIndex){
		if (span != null) {
			if (span instanceof AnimatedImageSpan){
				AnimatedImageSpan imageSpan = (AnimatedImageSpan)span;
				Rect rect = imageSpan.getDrawable().getBounds();
				// A newline span that is not already at line start moves to a new line; at x 0 it
				// stays put and x stays 0.
				if(mNewLine){
					if(mCurrentX != 0){
						mCurrentX = rect.width();
						mCurrentLine++;
					}
				} else {
					// At line start the image is placed even if wider than mMeasuredWidth.
					if(mCurrentX == 0){
						mCurrentX = rect.width();
					} else if (mMeasuredWidth < (mCurrentX + rect.width())) {
						mCurrentX = rect.width();
						mCurrentLine++;
					} else {
						mCurrentX += rect.width();
					}
				}
			}
			ETFragment f = new ETFragment( span, spanIndex);
			f.setLineNumber( mCurrentLine);
			f.setParagraph( this);
			mFragments.add( f);
			// After a newline span the cursor moves to the start of the next line. If the span had
			// already moved down, the line advances twice, leaving the span alone on its line.
			if (mNewLine && mCurrentX != 0) {
				mCurrentX = 0;
				mCurrentLine++;
			}
		}
	}
}
