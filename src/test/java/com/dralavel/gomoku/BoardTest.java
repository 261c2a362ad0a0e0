/*
 * Checks Board's win detection along rows, columns and both diagonals: four stones in a line must
 * not win, and a fifth must, with GetFivesForRole returning only the winning role's cells. A run
 * longer than five also wins and reports every one of its cells.
 */
package com.dralavel.gomoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;

public class BoardTest {
    /** Start cell and step of a run that ends on the board's edge, one per direction. */
    private static final int[][] RUNS = {
            {14, 10, 0, 1}, {10, 0, 1, 0}, {10, 10, 1, 1}, {0, 14, 1, -1}};

    @Test
    public void fiveInEveryDirectionToTheEdgeWinsAndFourDoesNot() {
        for (int[] run : RUNS) {
            Board oBoard = new Board();
            // Lays the run's first four stones; for {0, 14, 1, -1} they are (0,14), (1,13), (2,12)
            // and (3,11).
            for (int k = 0; k < 4; k++) oBoard.SetRole(run[0] + k * run[2], run[1] + k * run[3], 2);
            assertFalse(oBoard.Win());
            assertEquals(0, oBoard.GetFivesForRole(2).size());

            oBoard.SetRole(run[0] + 4 * run[2], run[1] + 4 * run[3], 2);
            assertTrue(oBoard.Win());
            ArrayList<XYCoord> oFives = oBoard.GetFivesForRole(2);
            assertEquals(5, oFives.size());
            for (XYCoord oPoint : oFives) assertEquals(2, oBoard.GetRole(oPoint));
            assertEquals(0, oBoard.GetFivesForRole(1).size());
        }
    }

    @Test
    public void longerRunWinsWithAllItsCells() {
        Board oBoard = new Board();
        for (int x = 0; x < 6; x++) oBoard.SetRole(x, 3, 1);
        assertTrue(oBoard.Win());
        ArrayList<XYCoord> oFives = oBoard.GetFivesForRole(1);
        // All six cells of the line are reported, not just five of them.
        assertEquals(6, oFives.size());
        for (XYCoord oPoint : oFives) assertEquals(3, oPoint.Y);
    }
}
