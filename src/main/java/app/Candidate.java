package app;

/**
 * An entry of the menu panel, as the newer menu pipeline names it; its id is the menu id
 * (MenuItem is one).
 */
public interface Candidate {
    int getId();
}
