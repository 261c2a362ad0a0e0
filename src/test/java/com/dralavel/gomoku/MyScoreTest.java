/*
 * Tests MyScore's rank ladder from J up to A, kept in a private file. storeRank writes that file
 * directly, and each check builds a fresh MyScore to read what the previous instance wrote.
 */
package com.dralavel.gomoku;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStreamWriter;

@RunWith(RobolectricTestRunner.class)
public class MyScoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Writes the rank file as a finished game leaves it. */
    static void storeRank(String rank) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // MODE_PRIVATE replaces any earlier content, so the file holds only this rank.
        OutputStreamWriter writer = new OutputStreamWriter(context.openFileOutput("GomokuGameFile.txt", Context.MODE_PRIVATE));
        writer.write(rank);
        writer.close();
    }

    private MyScore stored(String rank) throws Exception {
        storeRank(rank);
        return new MyScore(context);
    }

    @Test
    public void ladderStopsAtAAndJ() throws Exception {
        // B goes up to A, whose time limit is 0.5; a further upgrade stays at A.
        stored("B").UpgradeRank();
        MyScore myScore = new MyScore(context);
        assertEquals("A", myScore.GetRank());
        assertEquals(0.5, myScore.GetTimeLimit(), 0);
        myScore.UpgradeRank();
        assertEquals("A", new MyScore(context).GetRank());

        stored("J").DowngradeRank();
        assertEquals("J", new MyScore(context).GetRank());
    }

    @Test
    public void unknownRankIsResetToJ() throws Exception {
        // An unknown rank gets a time limit of 7, and either an upgrade or a downgrade then writes
        // J.
        MyScore myScore = stored("Z");
        assertEquals(7, myScore.GetTimeLimit(), 0);
        myScore.UpgradeRank();
        assertEquals("J", new MyScore(context).GetRank());
        stored("Z").DowngradeRank();
        assertEquals("J", new MyScore(context).GetRank());
    }
}
