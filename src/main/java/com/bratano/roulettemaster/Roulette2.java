package com.bratano.roulettemaster;

import android.app.Activity;

/**
 * The game of slot 2, titled by its label in the manifest. No game code is part of this project.
 */
public class Roulette2 extends Activity {
}
