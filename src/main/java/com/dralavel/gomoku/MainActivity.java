/*
 * Runs a gomoku game against the computer on a grid of image cells, with a home page that shows
 * the stored rank. StartGame builds the grid, resets the game state and starts a tick on oHandler
 * that repeats every 500 ms. The human taps an empty cell to select it and confirms with the place
 * button, which hands over the turn. Each tick counts down the human's time; once a stone is
 * placed or the time runs out, it checks for a human win, lets ClsComputer move and checks for a
 * computer win. The click handlers and the tick share isHumanPlay, isStart and isEnd, and setting
 * isEnd stops the tick at its next run.
 */
package com.dralavel.gomoku;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Holds J_MAX rows of I_MAX cells; row index is the Y coordinate and cell index within a row
     * is X.
     */
    TableLayout tableLayout;
    /**
     * Cell picked but not yet confirmed; after InitialGameVariable it is an unselected placeholder
     * so ClearSelectionIfAny has a view to check.
     */
    MyImageView targetImageView;
    MyScore myScore;

    /**
     * True while the human may select and place; the tick sets it false on timeout and back to
     * true after the computer moves.
     */
    boolean isHumanPlay = true;
    /**
     * Becomes true on the first stone, human or computer, and decides whether RunComputerPlay
     * searches or opens at a fixed point.
     */
    boolean isStart = false;
    boolean isEnd = false;
    /**
     * Seconds allowed per human turn, taken from the stored rank.
     */
    double timeLimit;
    /**
     * Seconds used in the current human turn, advanced by 0.5 on each 500 ms tick.
     */
    double sec;

    Board oBoard;
    ClsComputer oCPU = new ClsComputer();
    /**
     * Posts the game tick to the thread that created the activity, so the tick can touch views
     * directly.
     */
    final Handler oHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);

        TextView oTextView = findViewById(R.id.tvRank);
        myScore = new MyScore(this);
        oTextView.setText(myScore.GetRank());
    }

    public void ReturnHomePage(View v) {
        // Makes the next tick return without reposting, which ends the loop for the abandoned
        // game.
        isEnd = true;

        ClearSelectionIfAny();
        targetImageView = null;
        setContentView(R.layout.home_page);

        TextView oTextView = findViewById(R.id.tvRank);
        myScore = new MyScore(this);
        oTextView.setText(myScore.GetRank());
    }

    public void ReturnHomePageFromDialog() {
        // No isEnd here, because the dialog only appears after IsWin has already set it.
        ClearSelectionIfAny();
        targetImageView = null;
        setContentView(R.layout.home_page);

        TextView oTextView = findViewById(R.id.tvRank);
        myScore = new MyScore(this);
        oTextView.setText(myScore.GetRank());
    }

    private void InitialGameVariable() {
        sec = 0;
        myScore = new MyScore(this);
        timeLimit = myScore.GetTimeLimit();
        isHumanPlay = true;
        isStart = false;
        isEnd = false;
        targetImageView = new MyImageView(this);
    }

    public void StartGame(View v) {
        setContentView(R.layout.activity_main);

        // Get screen width
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Integer division gives a square cell side so I_MAX cells span the screen width; for
        // example, 1080 pixels and an I_MAX of 15 give 72-pixel cells.
        int width = display.getWidth()/Config.I_MAX;
        oBoard = new Board();

        tableLayout = findViewById(R.id.tableLayout);
        TableRow row = new TableRow(this);

        TableRow.LayoutParams trParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, width, 1);
        trParams.setMargins(0, 0, 0, 0);

        // j runs over rows and i over columns, and both are stored on the cell so a click maps
        // back to the board point.
        for(int j = 0; j < Config.J_MAX; j++) {
            TableRow tableRow = new TableRow(this);
            for(int i = 0; i < Config.I_MAX; i++) {
                final Bitmap bmpMpty = BitmapFactory.decodeResource(getResources(), R.drawable.jmpty);
                MyImageView oMyImageView = new MyImageView(this);
                oMyImageView.setImageBitmap(bmpMpty);
                oMyImageView.i = i;
                oMyImageView.j = j;

                ViewGroup.LayoutParams ivParams = new ViewGroup.LayoutParams(width, width);
                oMyImageView.setLayoutParams(ivParams);
                oMyImageView.setOnClickListener(new HumanClickListener());
                tableRow.addView(oMyImageView,trParams);
            }
            tableLayout.addView(tableRow);
        }

        // Runs after the grid exists and before the tick starts, so the first tick sees a fresh
        // clock and flags.
        InitialGameVariable();
        RunJudgeHandler();
    }

    private class HumanClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            // Taps are ignored during the computer's turn and after a timeout.
            if (isHumanPlay)
            {
                final MyImageView newTargetImageView = (MyImageView)v;
                final XYCoord oPoint = new XYCoord(newTargetImageView.i, newTargetImageView.j);
                // Taps on occupied cells do nothing and leave any earlier selection in place.
                if (oBoard.GetRole(oPoint) == Config.ROLE_MPTY) {
                    // Repaints the earlier selection as empty, so at most one target is shown.
                    ClearSelectionIfAny();

                    targetImageView = newTargetImageView;

                    final Bitmap bmpTarget = BitmapFactory.decodeResource(getResources(), R.drawable.jtarget);
                    targetImageView.setImageBitmap(bmpTarget);
                    targetImageView.Select();
                    Button btnPlaceStone = findViewById(R.id.btnPlaceStone);
                    // Marks the button as ready to confirm; ClearSelectionIfAny and
                    // HumanConfirmPlaceStone switch it back to roundbutton3.
                    btnPlaceStone.setBackgroundResource(R.drawable.roundbutton2);
                }
            }
        }
    }

    public void HumanConfirmPlaceStone(View v) {
        // Without a selected cell the button press has no effect.
        if (targetImageView.IsSelected()) {
            oBoard.SetRole(targetImageView.i, targetImageView.j, Config.ROLE_HUMAN);

            final Bitmap bmpTarget = BitmapFactory.decodeResource(getResources(), R.drawable.jhuman);
            targetImageView.setImageBitmap(bmpTarget);
            targetImageView.Unselect();


            Button btnPlaceStone = findViewById(R.id.btnPlaceStone);
            btnPlaceStone.setBackgroundResource(R.drawable.roundbutton3);

            // Once the human has placed a stone, RunComputerPlay uses the search rather than the
            // fixed opening.
            isStart = true;
            // The next tick sees isHumanPlay false and runs the win check and computer move.
            isHumanPlay = false;
        }
    }

    private void ClearSelectionIfAny() {
        if (targetImageView.IsSelected())
        {
            final Bitmap bmpEmpty = BitmapFactory.decodeResource(getResources(), R.drawable.jmpty);
            targetImageView.setImageBitmap(bmpEmpty);
            targetImageView.Unselect();

            Button btnPlaceStone = findViewById(R.id.btnPlaceStone);
            btnPlaceStone.setBackgroundResource(R.drawable.roundbutton3);
        }
    }

    private void RunJudgeHandler()
    {
        final TextView tvShowTime = findViewById(R.id.tvShowTime);
        final TextView tvGameStatus = findViewById(R.id.tvGameStatus);

        // A tick left from an earlier game is dropped, since InitialGameVariable cleared isEnd
        // before that loop could read it.
        oHandler.removeCallbacksAndMessages(null);
        oHandler.post(new Runnable()
        {
            public void run() {
                // Returns before the repost at the end, so no further ticks are scheduled.
                if (isEnd) { return; }

                // The human keeps the turn while time remains and no stone is placed; with
                // timeLimit 7, sec reaches 7 on the fourteenth tick and the fifteenth tick takes
                // the else branch.
                if (!(sec >= timeLimit) && (isHumanPlay))
                {
                    if (isHumanPlay)
                    {
                        tvGameStatus.setText("It's your turn!");
                        sec += 0.5;
                        tvShowTime.setText(Double.toString(timeLimit - sec));
                    }
                }
                else
                {
                    // On timeout this also stops taps from selecting cells while the computer
                    // plays.
                    isHumanPlay = false;
                    tvShowTime.setText("0");

                    if (IsWin(Config.ROLE_HUMAN)) {
                        tvGameStatus.setText("You win the game!");
                        showDialogReturnHome("You win the game!");
                    }
                    else {
                        tvGameStatus.setText("Computer is thinking...");

                        // Clears a selection left by a timeout, so that cell shows as empty again
                        // before the computer moves.
                        ClearSelectionIfAny();
                        RunComputerPlay();
                        if (IsWin(Config.ROLE_COMPUTER)) {
                            tvGameStatus.setText("You loss the game!");
                            showDialogReturnHome("You loss the game!");
                        } else {
                            // Restarts the clock for the human's next turn.
                            sec = 0;
                            isHumanPlay = true;
                        }
                    }
                    tvShowTime.setText(Double.toString(timeLimit));
                }

                // Reschedules this same runnable every 500 ms until a run sees isEnd.
                oHandler.postDelayed(this, 500);
            }
        });
    }

    private void RunComputerPlay()
    {
        XYCoord oPoint;
        // isStart is still false only when the human's first turn timed out with no stone, so the
        // computer opens at (7, 7) without searching.
        if (! isStart)
        {
            oPoint = new XYCoord(7, 7);
            isStart = true;
        }
        else
        {
            // lookup and find the best place
            oPoint = oCPU.MaxMin(oBoard, Config.SEARCH_DEEP);
        }
        oBoard.SetRole(oPoint, Config.ROLE_COMPUTER);

        // Finds the cell by row Y and column X, matching the i and j values set in StartGame.
        final TableRow tableRow = (TableRow)tableLayout.getChildAt(oPoint.Y);
        final MyImageView oMyImageView = (MyImageView)tableRow.getChildAt(oPoint.X);
        final Bitmap bmpCpu = BitmapFactory.decodeResource(getResources(), R.drawable.jcpu);
        oMyImageView.setImageBitmap(bmpCpu);
    }

    /**
     * A role wins when GetFivesForRole returns five or more points. As side effects this sets
     * isEnd, repaints those stones and changes the stored rank, so each call on a win adjusts the
     * rank once.
     */
    private boolean IsWin(int iRole) {
        boolean bReturn = true;

        ArrayList<XYCoord> oFives = oBoard.GetFivesForRole(iRole);
        if (oFives.size() >= 5)
        {
            isEnd = true;

            Bitmap oBmp;
            if (iRole == Config.ROLE_HUMAN)
                oBmp = BitmapFactory.decodeResource(getResources(), R.drawable.jhumanwin);
            else
                oBmp = BitmapFactory.decodeResource(getResources(), R.drawable.jcpuwin);

            // Repaints each returned point with the winner's image, using the same row and column
            // lookup as RunComputerPlay.
            for (XYCoord oPoint : oFives) {
                final TableRow tableRow = (TableRow) tableLayout.getChildAt(oPoint.Y);
                final MyImageView oMyImageView = (MyImageView) tableRow.getChildAt(oPoint.X);

                oMyImageView.setImageBitmap(oBmp);
            }

            if (iRole == Config.ROLE_HUMAN)
            {
                // A fresh MyScore rereads the stored rank, so the step is taken from the current
                // file value.
                myScore = new MyScore(this);
                myScore.UpgradeRank();
            }
            else if (iRole == Config.ROLE_COMPUTER)
            {
                myScore = new MyScore(this);
                myScore.DowngradeRank();
            }
            bReturn = true;
        }
        else
        {
            bReturn = false;
        }

        return bReturn;
    }

    public void showDialogReturnHome(final String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("Return to Home", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ReturnHomePageFromDialog();
            }
        });
        AlertDialog dialog = builder.create();
        // Places the dialog at the top of the window.
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground ends any running game and shows the home page.
        isEnd = true;

        setContentView(R.layout.home_page);

        TextView oTextView = findViewById(R.id.tvRank);
        myScore = new MyScore(this);
        oTextView.setText(myScore.GetRank());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming also shows the home page rather than the paused game, so a game is never
        // continued after a pause.
        isEnd = true;

        setContentView(R.layout.home_page);

        TextView oTextView = findViewById(R.id.tvRank);
        myScore = new MyScore(this);
        oTextView.setText(myScore.GetRank());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isEnd = true;
        myScore = null;
    }
}
