/*
 * Exposes only whether the candidate bar is showing.
 */
package app;

/**
 * 候选词栏的状态
 */
public interface CandidateState {
    boolean isShowing();
}
