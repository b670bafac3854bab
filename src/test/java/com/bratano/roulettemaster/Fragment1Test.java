/*
 * Robolectric tests of the four slots on the launcher screen. Each test seeds or clears the
 * per-slot preference files, launches MainActivity with the shared helpers from MainActivityTest,
 * then drives the views and checks the text, the preference files, the dialog, the toast, the
 * started activities and the banner.
 */
package com.bratano.roulettemaster;

import static com.bratano.roulettemaster.MainActivityTest.date;
import static com.bratano.roulettemaster.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class Fragment1Test {

    /**
     * The text a slot shows when its preference file holds no saved stamp.
     */
    static final String ZEROS = "Last game: 00/00/0000, 00:00:00";

    /**
     * Slot n reads the file "my_prefs_r" + n, so slot 2 uses my_prefs_r2, and every key inside
     * also ends in the slot number.
     */
    static SharedPreferences prefs(int n) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_prefs_r" + n, Context.MODE_PRIVATE);
    }

    /**
     * Writes a fixed stamp as six zero-padded strings, with hour 14. commit() writes at once, so a
     * launch straight after it reads the stamp.
     */
    static void save(int n) {
        prefs(n).edit().putString("key_day" + n, "07").putString("key_month" + n, "03")
                .putString("key_year" + n, "2026").putString("key_hours" + n, "14")
                .putString("key_minutes" + n, "05").putString("key_seconds" + n, "09").commit();
    }

    @Test
    public void visitInEachSlotShowsAndSavesA24HourStampThenOpensItsGame() {
        // The default zone is process-wide, so the finally block puts it back for the tests that
        // run later.
        TimeZone zone = TimeZone.getDefault();
        // A zone in which the clock reads 14 o'clock now: a 12-hour field would show "02".
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Shifts local time to 14 o'clock. With a UTC hour of 9 the offset is (14 - 9) * 3600000,
        // five hours ahead; with 20 it is six hours behind.
        TimeZone.setDefault(new SimpleTimeZone((14 - utcHour) * 3600000, "afternoon"));
        try {
            MainActivity activity = launch();
            // HH is the 24-hour field, and the quotes keep "Last game:" as literal text.
            SimpleDateFormat stamp = new SimpleDateFormat("'Last game:' dd/MM/yyyy, HH:mm:ss");
            int[] slots = {R.id.roulette_1, R.id.roulette_2, R.id.roulette_3, R.id.roulette_4};
            int[] dates = {R.id.date_1, R.id.date_2, R.id.date_3, R.id.date_4};
            List<Class<? extends Activity>> games =
                    Arrays.asList(Roulette1.class, Roulette2.class, Roulette3.class, Roulette4.class);
            String[] shown = new String[4];
            for (int i = 0; i < 4; i++) {
                assertEquals(ZEROS, date(activity, dates[i]));
                // A click can cross a second boundary, so the stamp passes if it matches the time
                // just before or just after the click.
                String before = stamp.format(new Date());
                activity.findViewById(slots[i]).performClick();
                String after = stamp.format(new Date());

                shown[i] = date(activity, dates[i]);
                assertTrue(shown[i], shown[i].equals(before) || shown[i].equals(after));
                // This takes the intent that this iteration's click started.
                Intent game = shadowOf(activity).getNextStartedActivity();
                assertEquals(games.get(i).getName(), game.getComponent().getClassName());
                // Building the game from the started intent checks the title that the manifest
                // label gives each game.
                assertEquals("Roulette " + (i + 1),
                        Robolectric.buildActivity(games.get(i), game).setup().get().getTitle());
            }

            // A fresh launch reads only the preference files, so this shows that each click saved
            // its stamp as well as showing it.
            MainActivity again = launch();
            for (int i = 0; i < 4; i++) {
                assertEquals(shown[i], date(again, dates[i]));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void deleteAsksFirstThenClearsOnlyItsOwnSlot() {
        save(1);
        save(2);
        MainActivity activity = launch();
        String saved = date(activity, R.id.date_1);

        // The first click only opens the confirmation dialog; nothing is cleared yet.
        activity.findViewById(R.id.delete_1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("delete scores", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getText(R.string.delete_roulette1), shadowOf(dialog).getMessage());
        ImageView icon = dialog.findViewById(android.R.id.icon);
        assertEquals(R.mipmap.ic_warning_blue, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the posted work, so any clearing would already be done before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(saved, date(activity, R.id.date_1));
        assertEquals("07", prefs(1).getString("key_day1", null));

        activity.findViewById(R.id.delete_1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ZEROS, date(activity, R.id.date_1));
        // Yes empties the whole file for slot 1, while the file for slot 2 keeps its stamp.
        assertTrue(prefs(1).getAll().isEmpty());
        assertEquals(saved, date(activity, R.id.date_2));
        assertEquals("07", prefs(2).getString("key_day2", null));
        assertEquals("Data successfully deleted", ShadowToast.getTextOfLatestToast());
    }

    // The ad stand-in has no getters, so the test reads what Fragment1 gave it.
    static Object given(MoPubView banner, String name) throws Exception {
        // Reads a private field by name; if the field is renamed, getDeclaredField throws and the
        // test fails.
        Field field = MoPubView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(banner);
    }

    @Test
    public void bannerSitsInFrontAtTheBottomWithTheFragmentAsListenerUntilItIsDestroyed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MoPubView banner = controller.get().findViewById(R.id.adview);
        ViewGroup parent = (ViewGroup) banner.getParent();
        // As the last child of its parent, the banner is drawn on top of its siblings.
        assertSame(banner, parent.getChildAt(parent.getChildCount() - 1));
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals("YOUR_AD_UNIT_ID", given(banner, "adUnitId"));
        assertSame(controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content),
                given(banner, "listener"));

        // Passes only if tearing down the activity reaches the banner's destroy(), which drops the
        // listener.
        controller.destroy();
        assertNull(given(banner, "listener"));
    }
}
