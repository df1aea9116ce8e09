/*
 * Runs a one-shot coin draw. onCreate enables the draw button unless the saved state says this
 * screen already drew. onClick adds a random prize to the stored coins, commits it with the draw
 * time and disables the button. onSaveInstanceState keeps that disabled state across recreation.
 */
package com.lorvotor.avatar.oppa.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Random;

import com.lorvotor.avatar.oppa.R;
import com.lorvotor.avatar.oppa.base.BaseActivity;

/**
 * Lottery screen, the only source of coins: one draw per visit adds 1 to 5 coins to "Coins" and
 * stores the draw time as "preClickTime" (float ms), which starts the editors' five-minute wait.
 */
public class LotteryActivity extends BaseActivity implements View.OnClickListener {

    private static final int MAX_PRIZE = 5;

    private final Random random = new Random();
    private View drawButton;
    private TextView prizeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        drawButton = findAndBindView(R.id.lottery_draw, true);
        // A fresh visit has no saved state, so the button starts enabled.
        drawButton.setEnabled(savedInstanceState == null || !savedInstanceState.getBoolean("drawn"));
        prizeText = (TextView) findViewById(R.id.lottery_prize);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("drawn", !drawButton.isEnabled());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lottery_draw) {
            // nextInt(5) yields 0 to 4, so the prize is 1 to 5; a draw of 3 gives 4 coins.
            int prize = 1 + random.nextInt(MAX_PRIZE);
            float coins = prefs.getFloat("Coins", 0.0F) + prize;
            // commit() writes both values synchronously before the button is disabled.
            prefs.edit()
                    .putFloat("Coins", coins)
                    .putFloat("preClickTime", (float) System.currentTimeMillis())
                    .commit();
            prizeText.setText(getResources().getQuantityString(R.plurals.lottery_prize, prize, prize));
            drawButton.setEnabled(false);
        }
    }
}
