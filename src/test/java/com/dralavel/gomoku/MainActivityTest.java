package com.dralavel.gomoku;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchShowsRankJForNewPlayer() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("J", ((TextView) activity.findViewById(R.id.tvRank)).getText().toString());
    }
}
