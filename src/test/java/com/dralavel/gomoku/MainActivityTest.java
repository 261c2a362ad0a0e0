/*
 * Drives MainActivity under Robolectric as a player would: it taps board cells and the place
 * button, then advances the paused main looper in 500 ms steps so the judge loop counts down and
 * the computer moves. Results are read both from activity.oBoard, where role 1 is the human and
 * role 2 the computer, and from the resource ids behind the shown drawables. A rank is set
 * beforehand through MyScoreTest.storeRank, and read back after a dialog returns home or after a
 * fresh launch.
 */
package com.dralavel.gomoku;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Plays each job of the app from the screen, as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void launch() {
        // setup() takes the activity through create, start and resume; calling launch again builds
        // a new activity, which reads the stored rank anew.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void click(String text) {
        ArrayList<View> views = new ArrayList<View>();
        // Matching is a case-insensitive contains on each view's text, and the first match is
        // clicked, so a label that also appears in an earlier view would click that view instead.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        idle(0);
    }

    private void idle(long ms) {
        // Moves the looper clock forward by ms and runs each task that falls due in that span,
        // delayed judge ticks included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs that many 500 ms judge ticks. */
    private void ticks(int count) {
        for (int k = 0; k < count; k++) idle(500);
    }

    private void startGame() {
        launch();
        click("Start");
    }

    private MyImageView cell(int x, int y) {
        TableLayout table = activity.findViewById(R.id.tableLayout);
        // Rows are indexed by y and cells within a row by x, so cell(x, y) shows oBoard's (x, y).
        return (MyImageView) ((TableRow) table.getChildAt(y)).getChildAt(x);
    }

    private static int shown(MyImageView view) {
        // Gives the drawable resource id the bitmap was created from, so checks compare against
        // R.drawable ids.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    private int button() {
        return shadowOf(activity.findViewById(R.id.btnPlaceStone).getBackground()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void place(int x, int y) {
        cell(x, y).performClick();
        // Tapping the cell first sets the target; the button alone places nothing, as
        // placeButtonPutsStoneOnlyOnTarget first checks.
        activity.findViewById(R.id.btnPlaceStone).performClick();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void returnHomeFromDialog() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    private int stones(int role) {
        int count = 0;
        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 15; j++) {
                if (activity.oBoard.GetRole(i, j) == role) count++;
            }
        }
        return count;
    }

    @Test
    public void launchShowsRankJForNewPlayer() throws Exception {
        launch();
        assertEquals("J", text(R.id.tvRank));

        // An empty rank file, as a failed write leaves it, starts over at J.
        MyScoreTest.storeRank("");
        launch();
        assertEquals("J", text(R.id.tvRank));
    }

    @Test
    public void startShowsBoardStatusAndCountdown() {
        startGame();
        TableLayout table = activity.findViewById(R.id.tableLayout);
        assertEquals(15, table.getChildCount());
        assertEquals(15, ((TableRow) table.getChildAt(14)).getChildCount());
        assertEquals(R.drawable.jmpty, shown(cell(14, 14)));
        assertEquals("It's your turn!", text(R.id.tvGameStatus));
        // At rank J the countdown starts at 6.5, and each 500 ms tick lowers it by 0.5.
        assertEquals("6.5", text(R.id.tvShowTime));
    }

    @Test
    public void tappingCellsMovesTargetAndSkipsStones() {
        startGame();
        // The stone is set straight on the board, so tapping (5, 5) below must leave the target on
        // (6, 2).
        activity.oBoard.SetRole(5, 5, 2);
        cell(3, 4).performClick();
        assertEquals(R.drawable.jtarget, shown(cell(3, 4)));
        assertEquals(R.drawable.roundbutton2, button());

        cell(6, 2).performClick();
        assertEquals(R.drawable.jmpty, shown(cell(3, 4)));
        assertEquals(R.drawable.jtarget, shown(cell(6, 2)));

        cell(5, 5).performClick();
        assertEquals(R.drawable.jmpty, shown(cell(5, 5)));
        assertEquals(R.drawable.jtarget, shown(cell(6, 2)));
    }

    @Test
    public void placeButtonPutsStoneOnlyOnTarget() {
        startGame();
        activity.findViewById(R.id.btnPlaceStone).performClick();
        assertEquals(0, stones(1));

        place(4, 9);
        assertEquals(1, activity.oBoard.GetRole(4, 9));
        assertEquals(R.drawable.jhuman, shown(cell(4, 9)));
        assertEquals(R.drawable.roundbutton3, button());
    }

    @Test
    public void computerRepliesAndBlocksFour() {
        startGame();
        // Three human stones from (0,0); placing (3,0) makes a four whose only open end is (4,0),
        // since x = -1 is off the board.
        for (int x = 0; x < 3; x++) activity.oBoard.SetRole(x, 0, 1);
        place(3, 0);
        ticks(1);
        assertEquals(2, activity.oBoard.GetRole(4, 0));
        assertEquals(R.drawable.jcpu, shown(cell(4, 0)));
        assertEquals(1, stones(2));

        // An open four that can't be stopped still gets a block.
        for (int y = 5; y < 8; y++) activity.oBoard.SetRole(7, y, 1);
        // Runs for y = 3 and then y = 10; with column 7 filled from 5 to 8, the four's ends are
        // (7,4) and (7,9).
        for (int y = 3; y < 11; y += 7) {
            activity.oBoard.SetRole(6, y, 1);
            activity.oBoard.SetRole(8, y, 1);
        }
        place(7, 8);
        ticks(1);
        // Both ends start empty, so a sum of 2 means the computer blocked exactly one of them.
        assertEquals(2, activity.oBoard.GetRole(7, 4) + activity.oBoard.GetRole(7, 9));
    }

    @Test
    public void timeoutBlanksTargetAndComputerOpensAtCentre() {
        startGame();
        cell(2, 2).performClick();
        // Thirteen ticks of 0.5 take the 6.5 countdown to zero with no computer stone yet; the
        // fourteenth passes the turn, and on an empty board the computer plays the centre, (7, 7).
        ticks(13);
        assertEquals(0, stones(2));
        ticks(1);
        assertEquals(2, activity.oBoard.GetRole(7, 7));
        assertEquals(R.drawable.jcpu, shown(cell(7, 7)));
        assertEquals(R.drawable.jmpty, shown(cell(2, 2)));
        assertEquals(R.drawable.roundbutton3, button());
        assertEquals(0, activity.oBoard.GetRole(2, 2));
    }

    private void winGame() {
        startGame();
        // Placing (3, 14) completes five in column 3 on the bottom edge.
        for (int y = 10; y < 14; y++) activity.oBoard.SetRole(3, y, 1);
        place(3, 14);
        ticks(1);
    }

    @Test
    public void humanFiveWinsRaisesRankAndStopsTimer() {
        winGame();
        for (int y = 10; y < 15; y++) assertEquals(R.drawable.jhumanwin, shown(cell(3, y)));
        assertEquals("You win the game!", text(R.id.tvGameStatus));
        assertEquals("You win the game!", shadowOf(dialog()).getMessage().toString());
        // Twenty ticks after the win bring no computer move, so the judge loop has stopped.
        ticks(20);
        assertEquals(0, stones(2));

        returnHomeFromDialog();
        assertEquals("I", text(R.id.tvRank));
        click("Start");
        assertEquals("4.5", text(R.id.tvShowTime));

        // A line of six wins too.
        for (int y = 9; y < 15; y++) if (y != 12) activity.oBoard.SetRole(3, y, 1);
        place(3, 12);
        ticks(1);
        assertEquals(R.drawable.jhumanwin, shown(cell(3, 9)));
        assertEquals("You win the game!", text(R.id.tvGameStatus));
    }

    @Test
    public void computerTakesOwnFiveBeforeBlockingAndLowersRank() throws Exception {
        MyScoreTest.storeRank("C");
        startGame();
        // Both sides hold four along an edge row, open only at x = 4: the computer in row 14 and
        // the human in row 0.
        for (int x = 0; x < 4; x++) {
            activity.oBoard.SetRole(x, 14, 2);
            activity.oBoard.SetRole(x, 0, 1);
        }
        place(10, 7);
        ticks(1);
        assertEquals(2, activity.oBoard.GetRole(4, 14));
        // The computer completes its own five instead of blocking the human's four.
        assertEquals(0, activity.oBoard.GetRole(4, 0));
        assertEquals(R.drawable.jcpuwin, shown(cell(4, 14)));
        assertEquals("You loss the game!", text(R.id.tvGameStatus));

        returnHomeFromDialog();
        assertEquals("D", text(R.id.tvRank));
    }

    @Test
    public void homeButtonAbandonsGameWithRankKept() {
        startGame();
        cell(2, 2).performClick();
        MyImageView target = cell(2, 2);
        click("Home");
        assertEquals("J", text(R.id.tvRank));
        assertEquals(R.drawable.jmpty, shown(target));
        ticks(20);
        assertEquals(0, stones(2));

        // Starting again at once leaves a single judge loop.
        click("Start");
        ticks(1);
        click("Home");
        click("Start");
        ticks(1);
        // One tick lowers 6.5 to 6.0; a second live judge loop would take off another 0.5 per
        // tick.
        assertEquals("6.0", text(R.id.tvShowTime));
    }

    @Test
    public void pauseAndResumeStopGameAndShowHome() {
        startGame();
        // The resumed activity shows the home screen with the rank, and the game's loop no longer
        // places stones.
        controller.pause().resume();
        assertEquals("J", text(R.id.tvRank));
        ticks(20);
        assertEquals(0, stones(2));
    }

    @Test
    public void rankLastsIntoNewLaunch() {
        winGame();
        launch();
        assertEquals("I", text(R.id.tvRank));
    }
}
