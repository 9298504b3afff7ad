package app;

public interface ThemeListener {
}
