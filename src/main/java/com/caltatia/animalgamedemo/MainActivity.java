package com.caltatia.animalgamedemo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.animal.game.GameListener;
import com.caltatia.animalgamedemo.view.CheckerboardView;

/**
 * The launcher activity: the turn label above the board. The board sets the label on each turn.
 */
public class MainActivity extends Activity implements GameListener {
    /**
     * Public so the board, which casts its listener to MainActivity, can set this label's text and
     * colour on every turn.
     */
    public TextView turnsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        turnsText = findViewById(R.id.turnsText);
        ((CheckerboardView) findViewById(R.id.checkerboard)).gameListener = this;
    }
}
