package com.bratano.roulettemaster;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher screen. It only holds Fragment1, the four game slots.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // Fragment1Test finds this fragment by android.R.id.content, so the container id must
            // stay.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new Fragment1()).commit();
        }
    }
}
