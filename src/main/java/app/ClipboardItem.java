package app;

/**
 * One copied text in the clipboard history, with the time it was copied or last used.
 */
public class ClipboardItem {
    private String text;
    private long time;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
