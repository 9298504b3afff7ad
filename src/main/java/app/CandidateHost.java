/*
 * Declares an empty interface with no members.
 */
package app;

public interface CandidateHost {
}
