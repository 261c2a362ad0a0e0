/*
 * A mutable board point: X is the column and Y the row.
 */
package com.dralavel.gomoku;

public class XYCoord {
    public int X;
    public int Y;

    public XYCoord()
    {
    }

    public XYCoord(int X, int Y)
    {
        this.X = X;
        this.Y = Y;
    }
}
