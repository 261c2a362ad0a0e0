/*
 * Static constants: a 15-cell board side, the role codes stored per cell, SEARCH_DEEP, and
 * COUNT_LIMIT, which caps plain-neighbour candidates.
 */
package com.dralavel.gomoku;

public class Config
{
    public static final int I_MAX = 15;
    public static final int J_MAX = 15;
    public static final int ROLE_COMPUTER = 2;
    public static final int ROLE_HUMAN = 1;
    public static final int ROLE_MPTY = 0;
    public static final int SEARCH_DEEP = 5;
    public static final int COUNT_LIMIT = 8;

}
