/*
 * Shows the texts from ClipboardCache in a ListView built in code, through an adapter that reads a
 * data source over the list loaded in onCreate.
 */
package com.iflytek.inputmethod.input.view.display.clipboard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import app.ClipBoardAdapter;
import app.ClipBoardDataSource;
import app.ClipboardCache;

/**
 * The clipboard manager: the copied texts the keyboard kept, newest first.
 */
public class ClipBoardManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once when the screen is created and captured by the data source below.
        final List<String> texts = new ClipboardCache().getTexts();
        ListView list = new ListView(this);
        list.setAdapter(new ClipBoardAdapter(this, new ClipBoardDataSource() {
            @Override
            public int getCount() {
                // A null list counts as empty, so the adapter asks for no rows and getText is
                // never called on it.
                return texts == null ? 0 : texts.size();
            }

            @Override
            public String getText(int position) {
                return texts.get(position);
            }
        }));
        setContentView(list);
    }
}
