package app;

/**
 * A text offered in the candidate bar with the title shown before it.
 */
public class CandidateData {
    private String text = "";
    private String title = "";

    public void update(String text, String title) {
        this.text = text;
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
