package com.dralavel.gomoku;

/**
 * Pattern weights, each built from the one before: ONE 1, TWO 10, THREE 30, FOUR 90, FIVE 900. MAX
 * and MIN are ±900.
 */
public class Score {
    public static final int ONE = 1;  // single one stone
    public static final int TWO = ONE * 10;  // two stones in a row
    public static final int THREE = TWO * 3;      // three stone in row
    public static final int FOUR = (THREE * 3);     // four stones in one row, one side not blocked
    public static final int BLOCKED_ONE = 0; // one stone but blocked for two sides
    public static final int BLOCKED_TWO = (TWO / 2); // one side blocked
    public static final int BLOCKED_THREE = (THREE / 2); // one side blocked
    public static final int BLOCKED_FOUR = THREE;    // blocked four stones in one row
    public static final int FIVE = (FOUR * 10);   // five stones in one row
    public static final int BLOCKED_FIVE = FIVE;   // blocked five stones in one row
    public static final int MAX = BLOCKED_FIVE;
    public static final int MIN = -BLOCKED_FIVE;
}
