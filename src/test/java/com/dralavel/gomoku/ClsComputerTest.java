package com.dralavel.gomoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

public class ClsComputerTest {
    private final ClsComputer oCPU = new ClsComputer();

    private TreeSet<String> candidates(Board oBoard) {
        TreeSet<String> result = new TreeSet<String>();
        for (XYCoord oPoint : oCPU.GetEmptyPos(oBoard, Config.ROLE_COMPUTER)) {
            result.add(oPoint.X + "," + oPoint.Y);
        }
        return result;
    }

    @Test
    public void candidatesKeepOnlyTheHighestTier() {
        Board oBoard = new Board();
        oBoard.SetRole(3, 3, 1);
        oBoard.SetRole(10, 10, 1);
        ArrayList<XYCoord> oNeighbors = oCPU.GetEmptyPos(oBoard, Config.ROLE_COMPUTER);
        assertEquals(Config.COUNT_LIMIT, oNeighbors.size());
        assertEquals(2, oNeighbors.get(0).X);
        assertEquals(2, oNeighbors.get(0).Y);

        // An open three of the human's gives fours at both ends, above the computer's three.
        oBoard = new Board();
        for (int x = 2; x < 5; x++) oBoard.SetRole(x, 2, 1);
        oBoard.SetRole(10, 10, 2);
        oBoard.SetRole(11, 10, 2);
        assertEquals(new TreeSet<String>(Arrays.asList("1,2", "5,2")), candidates(oBoard));

        // A closed human four leaves only its block.
        oBoard.SetRole(1, 2, 2);
        oBoard.SetRole(5, 2, 1);
        assertEquals(new TreeSet<String>(Arrays.asList("6,2")), candidates(oBoard));

        // The computer's own five comes before the block, alone.
        for (int y = 3; y < 6; y++) oBoard.SetRole(1, y, 2);
        assertEquals(new TreeSet<String>(Arrays.asList("1,1")), candidates(oBoard));
    }

    @Test
    public void humanToMoveTakesOwnFiveBeforeBlocking() {
        Board oBoard = new Board();
        for (int y = 3; y < 7; y++) oBoard.SetRole(7, y, 1);
        for (int x = 2; x < 6; x++) oBoard.SetRole(x, 10, 2);
        assertTrue(oCPU.GetMinFromChild(oBoard, 1, -900, 900) < 0);
    }

    @Test
    public void countToTypeBranchesOnGapAndBlocks() {
        assertEquals(900, oCPU.CountToType(5, 2, -1));
        assertEquals(90, oCPU.CountToType(4, 0, -1));
        assertEquals(30, oCPU.CountToType(4, 1, -1));
        assertEquals(0, oCPU.CountToType(4, 2, -1));
        // A gap after one stone scores the same on either side.
        assertEquals(60, oCPU.CountToType(4, 0, 1));
        assertEquals(60, oCPU.CountToType(4, 0, 3));
        assertEquals(37, oCPU.CountToType(4, 2, 1));
        assertEquals(35, oCPU.CountToType(4, 0, 2));
        // Five unbroken beside the gap still counts as five.
        assertEquals(900, oCPU.CountToType(6, 2, 1));
        assertEquals(900, oCPU.CountToType(10, 0, 5));
    }
}
