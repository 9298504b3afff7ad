/*
 * Wraps one ETEngine behind a lazily created singleton and forwards measuring, drawing and
 * font-metric queries to its native methods. getInstance loads the native library, and init
 * creates and initializes the engine. While the engine is null, most methods return 0, null or do
 * nothing, while getFontMetrics runs init itself. done releases the native engine and clears it,
 * so later calls fall back to those defaults until init runs again. Every method except
 * getInstance and getEngine is synchronized on the instance.
 */
package com.velnera.mixlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

/**
 * ETSpace class contains utilities for velnera paint functions, including measurement, painting,
 * and break text.
 */
public class ETSpace {
	private ETEngine mEngine;
	private static ETSpace mInstance = null;
	
	public static ETSpace getInstance(Context context) {
		// The library load runs on every call, before the instance check.
		ETEngine.loadLibrary(context.getApplicationContext());
		if (mInstance == null) {
			mInstance = new ETSpace();
		}
		return mInstance;
	}
	
	public ETEngine getEngine() {
		return mInstance.mEngine;
	}
	
	/**
	 * Reuses an existing engine and only reinitializes it; exceptions are printed, not thrown, so
	 * the caller cannot tell if init failed.
	 */
	public synchronized void init(int resId, int heapSize) {
		if (mEngine == null) {
			mEngine = new ETEngine();
		}
		
		try {
			mEngine.initEngine( resId, heapSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public synchronized void done() {
		if (mEngine != null) {
			mEngine.native_doneEngine();
			mEngine = null;
		}
	}
	
	// Measuring a specific range of text
	public synchronized int getTextWidths( String text, int start, int end, ETFont font, Paint paint, float[] widths) {
		int nr = 0;
		
		if (mEngine != null) {
			// The native call fills int widths, which are copied into the first nr float slots;
			// later slots keep their old values.
			int[] nWidths = new int[widths.length];

			nr = (int) mEngine.native_spaceGetTextWidths( text, start, end, font, paint, nWidths);
			for (int i = 0; i < nr; i++) {
				widths[i] = nWidths[i];
			}
		}

		return nr;
	}
	
	// Draw text
	public synchronized void drawText(String text, Bitmap targetDC,
			float xBase, float yBase, ETFont font, Paint paint, Canvas canvas) {
		if (mEngine != null) {
			canvas.setBitmap(targetDC);
			mEngine.native_spaceDrawText( text, canvas, targetDC, (int) xBase, (int) yBase, font, paint);
		}
	}
	
	/*
	 * 	Measures text -- precisely the text drawn for a given font size. Return the
	 * width of the string.
	 */
	public synchronized float measureText(String text, int start, int end, ETFont font, Paint paint) {
		float retWidth = 0;
		
		if (mEngine != null) {
			retWidth = (float)mEngine.native_spaceMeasureText( text, start, end, font, paint);
		}
			
		return retWidth;
	}

	/*
	 *	Measure width for text measured with given width. 
	 */
	public synchronized int breakText( String text, boolean measureFromStart,
									   float maxWidth, float[] measuredWidth, ETFont font, Paint paint) {
		int nBreakCount = 0;
		int nWidth = 0;
		
		if( mEngine != null) { 
			if (measureFromStart) {
				int nWidths = 0;
				for (int i = 0; i < text.length(); i++) {
					nWidths = (int) mEngine.native_spaceMeasureText( text, i, i + 1, font, paint);
					nWidth += nWidths;
					if (nWidth > maxWidth)  {
						return i;
					}
				}
				
				return text.length();
			} else {
				int nWidths = 0;
				for (int i = 0; i < text.length(); i++) {
					nWidths = (int) mEngine.native_spaceMeasureText( text, text.length() - i - 1, text.length() - i, font, paint);
					nWidth += nWidths;
					if (nWidth > maxWidth) {
						return i;
					}
				}
				
				return text.length();
			}
		}
			
		return nBreakCount;
	}
	

	public synchronized Paint.FontMetrics getFontMetrics(ETFont font) {
		Paint.FontMetrics metrics = null;
		
		if (mEngine == null) {
			// engine missing: initialize it again and report the situation
			init( 4, 2097152);
			CrashHelper.throwCatchException(new Throwable("ETEngine null"));
		}
		
		if(mEngine != null && font != null) {
			metrics = new Paint.FontMetrics();
			// Returns metrics only when the native call reports success; a null font or a failed
			// call gives null.
			if(mEngine.native_getFontMetrics(metrics, font)) {
				return metrics;
			}
		}
		return null;
	}
}
