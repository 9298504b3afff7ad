/*
 * Supplies the row count and the text at each position for ClipBoardAdapter.
 */
package app;

public interface ClipBoardDataSource {

    int getCount();

    String getText(int position);
}
