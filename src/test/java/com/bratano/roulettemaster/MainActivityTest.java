/*
 * Tests the launch path and supplies the two helpers that Fragment1Test also uses. launch asks the
 * package manager for the launcher intent, checks that it names MainActivity, and runs that
 * activity through setup; date reads the text of a slot's TextView.
 */
package com.bratano.roulettemaster;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so the assert below checks that
        // MainActivity is what the device opens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static String date(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherShowsFourSlotsFromTheirOwnFiles() {
        // Only slot 3's file is seeded, so the other three showing zeros proves that each slot
        // reads its own file.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_prefs_r3", Context.MODE_PRIVATE).edit()
                .putString("key_day3", "07").putString("key_month3", "03").putString("key_year3", "2026")
                .putString("key_hours3", "14").putString("key_minutes3", "05").putString("key_seconds3", "09")
                .commit();

        MainActivity activity = launch();

        assertEquals("Last game: 00/00/0000, 00:00:00", date(activity, R.id.date_1));
        assertEquals("Last game: 00/00/0000, 00:00:00", date(activity, R.id.date_2));
        assertEquals("Last game: 07/03/2026, 14:05:09", date(activity, R.id.date_3));
        assertEquals("Last game: 00/00/0000, 00:00:00", date(activity, R.id.date_4));
    }
}
