package app;

public interface ClipboardCandidateListener {
}
