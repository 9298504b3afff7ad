/*
 * Lets callers turn candidate pages, pick a candidate by index and read the bar's state.
 */
package app;

/**
 * 候选词栏：翻页命令（3008，手写 3020；方向 0 向右，2 向左）与选词
 */
public interface CandidateManager {
    boolean processCommand(int command, int direction);

    boolean isCandidateShowing();

    void selectCandidate(int index);

    CandidateState getCandidateState();
}
