/*
 * An ImageView grid cell that carries its board column i and row j, plus a selected flag
 * MainActivity uses to mark the pending move.
 */
package com.dralavel.gomoku;

import android.content.Context;
import android.widget.ImageView;

public class MyImageView extends ImageView {
    public int i;
    public int j;

    private Boolean bSelected;

    public MyImageView(Context c) {
        super(c);

        i = 999;
        j = 999;
        bSelected = false;
    }

    public void Select() {
        bSelected = true;
    }

    public void Unselect() {
        bSelected = false;
    }

    public Boolean IsSelected() {
        return bSelected;
    }
}
