/*
 * Keeps the player's rank as one letter, A highest to J lowest, in a private app file, and maps
 * that rank to the human's turn time. Each constructor reads the file, stores "J" when nothing is
 * read, and computes the time limit from the rank it read. UpgradeRank and DowngradeRank write the
 * neighbouring letter to the file and then recompute the time limit from the held _rank.
 * MainActivity creates a new instance each time it needs the current stored value.
 */
package com.dralavel.gomoku;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class MyScore {
    /**
     * Static, so it is shared by all instances and replaced by each constructor.
     */
    private static Context _context;
    /**
     * Stored in the app's private file area through openFileInput and openFileOutput.
     */
    private static final String GAME_FILE = "GomokuGameFile.txt";
    private String _rank;
    private double _timeLimit;

    public MyScore(Context oContext)
    {
        // The context must be set before GetRank, which opens the file through it.
        _context = oContext;
        // SetRank changes only the file. _rank keeps the value read here, so a new MyScore is
        // needed to see a new rank.
        _rank = GetRank();

        // A missing, empty or unreadable file yields "", so a first run starts at rank J and
        // writes it out.
        if (_rank.equals("")) {
            _rank = "J";
            SetRank("J");
        }
        RefreshTimeLimit();
    }

    /**
     * Returns the first line of the file, or "" when the file is missing, empty or cannot be
     * read.
     */
    public String GetRank()
    {
        String receiveString = "";

        try {
            InputStream inputStream = _context.openFileInput(GAME_FILE);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                // Only the first line is read, and SetRank writes just the letter with no line
                // break.
                receiveString = bufferedReader.readLine();
                if (receiveString == null) receiveString = "";

                inputStream.close();
            }
        }
        catch (FileNotFoundException e) {
            Log.i("MyScore.GetRank", "File not found: " + e.toString());
        }
        catch (IOException e) {
            Log.i("MyScore.GetRank", "Can not read file: " + e.toString());
        }

        return receiveString;
    }

    private void SetRank(String sRank) {
        try {
            // MODE_PRIVATE replaces the old contents, so the file always holds a single rank.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(_context.openFileOutput(GAME_FILE, Context.MODE_PRIVATE));
            outputStreamWriter.write(sRank);
            outputStreamWriter.close();
        }
        catch (IOException e) {
            Log.e("MyScore.SetRank", "File write failed: " + e.toString());
        }
    }

    public void UpgradeRank()
    {
        // Moves one letter toward A; for example, a held "C" writes "B".
        if (_rank.equals("A")) {
            // already the highest rank
        } else if (_rank.equals("B")) {
            SetRank("A");
        } else if (_rank.equals("C")) {
            SetRank("B");
        } else if (_rank.equals("D")) {
            SetRank("C");
        } else if (_rank.equals("E")) {
            SetRank("D");
        } else if (_rank.equals("F")) {
            SetRank("E");
        } else if (_rank.equals("G")) {
            SetRank("F");
        } else if (_rank.equals("H")) {
            SetRank("G");
        } else if (_rank.equals("I")) {
            SetRank("H");
        } else if (_rank.equals("J")) {
            SetRank("I");
        } else {
            // Any value outside A to J is reset to J.
            SetRank("J");
        }
        RefreshTimeLimit();
    }

    public void DowngradeRank()
    {
        // Moves one letter toward J; for example, a held "C" writes "D".
        if (_rank.equals("A")) {
            SetRank("B");
        } else if (_rank.equals("B")) {
            SetRank("C");
        } else if (_rank.equals("C")) {
            SetRank("D");
        } else if (_rank.equals("D")) {
            SetRank("E");
        } else if (_rank.equals("E")) {
            SetRank("F");
        } else if (_rank.equals("F")) {
            SetRank("G");
        } else if (_rank.equals("G")) {
            SetRank("H");
        } else if (_rank.equals("H")) {
            SetRank("I");
        } else if (_rank.equals("I")) {
            SetRank("J");
        } else if (_rank.equals("J")) {
            // nothing to lower the rank
        } else {
            // Any value outside A to J is reset to J.
            SetRank("J");
        }
        RefreshTimeLimit();
    }

    public double GetTimeLimit()
    {
        return _timeLimit;
    }

    private void RefreshTimeLimit()
    {
        // Higher ranks get less time, from 0.5 seconds at A up to 7 seconds at J, and unknown
        // values also get 7.
        if (_rank.equals("A")) {
            _timeLimit = 0.5;
        } else if (_rank.equals("B")) {
            _timeLimit = 1;
        } else if (_rank.equals("C")) {
            _timeLimit = 1.5;
        } else if (_rank.equals("D")) {
            _timeLimit = 2;
        } else if (_rank.equals("E")) {
            _timeLimit = 2.5;
        } else if (_rank.equals("F")) {
            _timeLimit = 3;
        } else if (_rank.equals("G")) {
            _timeLimit = 3.5;
        } else if (_rank.equals("H")) {
            _timeLimit = 4;
        } else if (_rank.equals("I")) {
            _timeLimit = 5;
        } else if (_rank.equals("J")) {
            _timeLimit = 7;
        } else {
            _timeLimit = 7;
        }
    }
}
