/*
 * Launcher screen that routes each button tap to where it leads. The three quiz buttons pass their
 * hand type to startGame, which checks the saved strategy settings before opening the game screen.
 * The chart and settings buttons open their screens directly. All five buttons share one click
 * listener, the activity itself, which onCreate wires up after the layout is set.
 */
package com.calrovik.basicstrategy.screens.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.blackjack.HandType;
import app.common.core.base.BaseGameActivity;
import app.strategy.StrategyPrefs;

import com.calrovik.basicstrategy.R;
import com.calrovik.basicstrategy.screens.chart.ChartActivity;
import com.calrovik.basicstrategy.screens.game.GameActivity;
import com.calrovik.basicstrategy.screens.settings.SettingsActivity;

/**
 * Launcher screen: one button per quiz hand type, the strategy chart and the settings.
 */
public class StartActivity extends BaseGameActivity implements View.OnClickListener {

    /**
     * A quiz starts only when settings leave at least one dealer card and one hand of its type.
     */
    private void startGame(HandType handType) {
        if (!StrategyPrefs.hasSavedStrategy(this, handType)) {
            // When the check fails, the user gets a short toast and stays on this screen, and no
            // game screen is started.
            Toast.makeText(getApplicationContext(), getString(R.string.NoHandsSelectedMessage), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, GameActivity.class);
        // The hand type travels as its enum ordinal under the GAME_TYPE key, so the game screen
        // must read that key and map the int back through the same enum order; reordering
        // HandType's constants would change which type a number means.
        intent.putExtra("GAME_TYPE", handType.ordinal());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id, and a tap from any other view falls to the default and does
        // nothing.
        switch (view.getId()) {
            case R.id.btnHard:
                startGame(HandType.HARD);
                break;
            case R.id.btnSoft:
                startGame(HandType.SOFT);
                break;
            case R.id.btnPairs:
                startGame(HandType.PAIRS);
                break;
            case R.id.btnChart:
                startActivity(new Intent(this, ChartActivity.class));
                break;
            case R.id.btnSettings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_act);

        // These lookups only work after setContentView has inflated start_act; an id missing from
        // that layout would make findViewById return null and the call on it throw.
        findViewById(R.id.btnHard).setOnClickListener(this);
        findViewById(R.id.btnSoft).setOnClickListener(this);
        findViewById(R.id.btnPairs).setOnClickListener(this);
        findViewById(R.id.btnChart).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);
    }
}
