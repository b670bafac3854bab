/*
 * Shows four game slots, each with the time its game was last started, and an ad banner below
 * them. onCreateView reads each slot's saved date and time from that slot's own SharedPreferences
 * file and shows it in a label. Tapping a slot takes the current clock time, shows it, saves it,
 * then opens that slot's game activity. Each slot's delete button asks for confirmation and then
 * wipes that slot's file. The click listeners use the preference and label fields that
 * onCreateView assigns, so they only work after the view has been created.
 */
package com.bratano.roulettemaster;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.Calendar;

/**
 * Fragment with four identical slot blocks that differ only in the suffix 1 to 4 on their fields,
 * keys, file names and activity classes; it also acts as the listener for its own banner.
 */
public class Fragment1 extends Fragment implements MoPubView.BannerAdListener {

    // Ad
    private MoPubView moPubView;

    //Zero
    int zero = 0;
    /**
     * Two-digit "00", built in onCreateView from zero, used as the default for day, month, hours,
     * minutes and seconds when a key is missing.
     */
    String zero_string;
    /**
     * Four-digit "0000", the default for a missing year, so a never-played slot shows "00/00/0000,
     * 00:00:00".
     */
    String zero_string4;

    // Roulette 1
    RelativeLayout roulette_1;
    RelativeLayout delete_1;
    TextView date_1;

    /**
     * Slot 1's preference file "my_prefs_r1", opened in onCreateView and used by both slot 1
     * listeners, which depend on that assignment having happened.
     */
    SharedPreferences prf_roulette1;

    /**
     * Slot 1's clock values, overwritten on each tap and only used between reading the Calendar
     * and formatting the label and stored strings.
     */
    int day1;
    int month1;
    int year1;
    int seconds1;
    int minutes1;
    int hours1;

    // Roulette 2
    RelativeLayout roulette_2;
    RelativeLayout delete_2;
    TextView date_2;

    /**
     * Slot 2's file "my_prefs_r2"; its keys end in 2, so slots never share a key even in name.
     */
    SharedPreferences prf_roulette2;

    int day2;
    int month2;
    int year2;
    int seconds2;
    int minutes2;
    int hours2;

    // Roulette 3
    RelativeLayout roulette_3;
    RelativeLayout delete_3;
    TextView date_3;

    /**
     * Slot 3's file "my_prefs_r3", used the same way as slot 1's.
     */
    SharedPreferences prf_roulette3;

    int day3;
    int month3;
    int year3;
    int seconds3;
    int minutes3;
    int hours3;

    // Roulette 4
    RelativeLayout roulette_4;
    RelativeLayout delete_4;
    TextView date_4;

    /**
     * Slot 4's file "my_prefs_r4", used the same way as slot 1's.
     */
    SharedPreferences prf_roulette4;

    int day4;
    int month4;
    int year4;
    int seconds4;
    int minutes4;
    int hours4;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public Fragment1() {
    }


    /**
     * Inflates the layout, fills the four labels from storage, attaches play and delete listeners
     * for each slot, then starts the banner; the returned view is the fragment's whole UI.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment1, container, false);

        date_1 = view.findViewById(R.id.date_1);
        date_2 = view.findViewById(R.id.date_2);
        date_3 = view.findViewById(R.id.date_3);
        date_4 = view.findViewById(R.id.date_4);

        // Must run before the reads below, because those reads pass these strings as defaults; 0
        // formatted with %02d gives "00" and with %04d gives "0000".
        zero_string = String.format("%02d", zero);
        zero_string4 = String.format("%04d", zero);

        //Roulette 1
        prf_roulette1 = getActivity().getSharedPreferences("my_prefs_r1", Context.MODE_PRIVATE);
        // getString returns the default when the key is absent, which happens on first run and
        // after the slot has been deleted.
        String get_day1 = prf_roulette1.getString("key_day1", zero_string);
        String get_month1 = prf_roulette1.getString("key_month1", zero_string);
        String get_year1 = prf_roulette1.getString("key_year1", zero_string4);

        String get_hours1 = prf_roulette1.getString("key_hours1", zero_string);
        String get_minutes1 = prf_roulette1.getString("key_minutes1", zero_string);
        String get_seconds1 = prf_roulette1.getString("key_seconds1", zero_string);

        // getText returns a CharSequence, which is turned into plain text when concatenated with
        // the String parts, giving "<label> dd/mm/yyyy, hh:mm:ss".
        date_1.setText(getText(R.string.last_game_is) + " " + get_day1 + "/" + get_month1 + "/"
                + get_year1 + ", " + get_hours1 + ":" + get_minutes1 + ":" + get_seconds1);

        roulette_1 = view.findViewById(R.id.roulette_1);
        // Play handler: the order is read the clock, update the label, save, then launch the game,
        // so the saved time is when the game was started, not when it ended.
        roulette_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // One Calendar snapshot supplies all six fields, so they come from the same
                // instant; at 09:59:59 the seconds cannot roll over between reading the seconds
                // and reading the minutes.
                Calendar c = Calendar.getInstance();

                // Get
                day1 = c.get(Calendar.DAY_OF_MONTH);
                month1 = c.get(Calendar.MONTH) + 1; //Starts at 0
                year1 = c.get(Calendar.YEAR);

                seconds1 = c.get(Calendar.SECOND);
                minutes1 = c.get(Calendar.MINUTE);
                // Calendar.HOUR_OF_DAY is the 24-hour field, as the layout has no AM/PM marker.
                // At 14:05:09 the stored and shown time is "14:05:09".
                hours1 = c.get(Calendar.HOUR_OF_DAY);

                //print
                date_1.setText(getText(R.string.last_game_is) + " " + String.format("%02d", day1)
                        + "/" + String.format("%02d", month1) + "/"
                        + String.format("%04d", year1) + ", " + String.format("%02d", hours1)
                        + ":" + String.format("%02d", minutes1) + ":"
                        + String.format("%02d", seconds1));

                // Save
                SharedPreferences.Editor edit = prf_roulette1.edit();
                // Values are stored already zero-padded, so reading them back needs no formatting;
                // 5 March 2024 is stored as "05", "03", "2024".
                edit.putString("key_day1", String.format("%02d", day1));
                edit.putString("key_month1", String.format("%02d", month1));
                edit.putString("key_year1", String.format("%04d", year1));
                edit.putString("key_hours1", String.format("%02d", hours1));
                edit.putString("key_minutes1", String.format("%02d", minutes1));
                edit.putString("key_seconds1", String.format("%02d", seconds1));
                // apply updates the in-memory values at once and writes to disk in the background,
                // so the next onCreateView sees the new time even before the write finishes.
                edit.apply();

                // Runs after the save, so the stored time does not depend on what the game
                // activity later does.
                startActivity(new Intent(getActivity(), Roulette1.class));
            }
        });

        delete_1 = view.findViewById(R.id.delete_1);
        // Delete handler: it only opens a confirmation dialog, and nothing is removed unless the
        // positive button is pressed.
        delete_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                        .setIcon(R.mipmap.ic_warning_blue)
                        .setTitle(R.string.delete_scores)
                        .setMessage(R.string.delete_roulette1)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // clear removes every key in "my_prefs_r1", not just the six time
                                // keys, so anything else stored in that file is lost too.
                                SharedPreferences.Editor editor = prf_roulette1.edit();
                                editor.clear();
                                // commit writes synchronously on the UI thread before the label
                                // changes; its boolean result is not checked.
                                editor.commit();

                                // Writes the same all-zero text that the missing-key defaults
                                // would produce, so the label matches storage without reading it
                                // again.
                                date_1.setText(getText(R.string.last_game_is) + " " +
                                        String.format("%02d", zero) + "/"
                                        + String.format("%02d", zero) + "/"
                                        + String.format("%04d", zero) + ", "
                                        + String.format("%02d", zero) + ":"
                                        + String.format("%02d", zero) + ":"
                                        + String.format("%02d", zero));

                                // Fixed English text, unlike the dialog strings, which come from
                                // resources.
                                Toast.makeText(getActivity(), "Data successfully deleted", Toast.LENGTH_LONG).show();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            // Does nothing; the dialog closes by itself when either button is
                            // pressed.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }

                        })
                        .show();
            }
        });

        // Roulette 2

        prf_roulette2 = getActivity().getSharedPreferences("my_prefs_r2", Context.MODE_PRIVATE);
        // Slot 2 read: same defaults and label format as slot 1, from "my_prefs_r2".
        String get_day2 = prf_roulette2.getString("key_day2", zero_string);
        String get_month2 = prf_roulette2.getString("key_month2", zero_string);
        String get_year2 = prf_roulette2.getString("key_year2", zero_string4);

        String get_hours2 = prf_roulette2.getString("key_hours2", zero_string);
        String get_minutes2 = prf_roulette2.getString("key_minutes2", zero_string);
        String get_seconds2 = prf_roulette2.getString("key_seconds2", zero_string);

        date_2.setText(getText(R.string.last_game_is) + " " + get_day2 + "/" + get_month2 + "/"
                + get_year2 + ", " + get_hours2 + ":" + get_minutes2 + ":" + get_seconds2);

        roulette_2 = view.findViewById(R.id.roulette_2);
        // Slot 2 play handler, same sequence as slot 1: snapshot, show, save with keys ending in
        // 2, launch.
        roulette_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();

                // Get
                day2 = c.get(Calendar.DAY_OF_MONTH);
                month2 = c.get(Calendar.MONTH) + 1; //Starts at 0
                year2 = c.get(Calendar.YEAR);

                seconds2 = c.get(Calendar.SECOND);
                minutes2 = c.get(Calendar.MINUTE);
                // Calendar.HOUR_OF_DAY runs 0 to 23, as in slot 1.
                hours2 = c.get(Calendar.HOUR_OF_DAY);

                //print
                date_2.setText(getText(R.string.last_game_is) + " " + String.format("%02d", day2)
                        + "/" + String.format("%02d", month2) + "/"
                        + String.format("%04d", year2) + ", " + String.format("%02d", hours2)
                        + ":" + String.format("%02d", minutes2) + ":"
                        + String.format("%02d", seconds2));

                // Save
                SharedPreferences.Editor edit = prf_roulette2.edit();
                // Same zero-padded formats as slot 1, so every stored value has the width its
                // default has.
                edit.putString("key_day2", String.format("%02d", day2));
                edit.putString("key_month2", String.format("%02d", month2));
                edit.putString("key_year2", String.format("%04d", year2));
                edit.putString("key_hours2", String.format("%02d", hours2));
                edit.putString("key_minutes2", String.format("%02d", minutes2));
                edit.putString("key_seconds2", String.format("%02d", seconds2));
                edit.apply();

                // Opens Roulette2 only after the save has been queued.
                startActivity(new Intent(getActivity(), Roulette2.class));
            }
        });

        delete_2 = view.findViewById(R.id.delete_2);
        // Slot 2 delete dialog; only the message resource differs from slot 1.
        delete_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                        .setIcon(R.mipmap.ic_warning_blue)
                        .setTitle(R.string.delete_scores)
                        .setMessage(R.string.delete_roulette2)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Wipes all of "my_prefs_r2"; the other slots' files are
                                // untouched.
                                SharedPreferences.Editor editor = prf_roulette2.edit();
                                editor.clear();
                                editor.commit();

                                date_2.setText(getText(R.string.last_game_is) + " " +
                                        String.format("%02d", zero) + "/"
                                        + String.format("%02d", zero) + "/"
                                        + String.format("%04d", zero) + ", "
                                        + String.format("%02d", zero) + ":"
                                        + String.format("%02d", zero) + ":"
                                        + String.format("%02d", zero));

                                Toast.makeText(getActivity(), "Data successfully deleted", Toast.LENGTH_LONG).show();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }

                        })
                        .show();
            }
        });

        // Roulette 3

        prf_roulette3 = getActivity().getSharedPreferences("my_prefs_r3", Context.MODE_PRIVATE);
        // Slot 3 read from "my_prefs_r3"; a missing key shows zeros as in the other slots.
        String get_day3 = prf_roulette3.getString("key_day3", zero_string);
        String get_month3 = prf_roulette3.getString("key_month3", zero_string);
        String get_year3 = prf_roulette3.getString("key_year3", zero_string4);

        String get_hours3 = prf_roulette3.getString("key_hours3", zero_string);
        String get_minutes3 = prf_roulette3.getString("key_minutes3", zero_string);
        String get_seconds3 = prf_roulette3.getString("key_seconds3", zero_string);

        date_3.setText(getText(R.string.last_game_is) + " " + get_day3 + "/" + get_month3 + "/"
                + get_year3 + ", " + get_hours3 + ":" + get_minutes3 + ":" + get_seconds3);

        roulette_3 = view.findViewById(R.id.roulette_3);
        // Slot 3 play handler, same order as slot 1.
        roulette_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();

                // Get
                day3 = c.get(Calendar.DAY_OF_MONTH);
                month3 = c.get(Calendar.MONTH) + 1; //Starts at 0
                year3 = c.get(Calendar.YEAR);

                seconds3 = c.get(Calendar.SECOND);
                minutes3 = c.get(Calendar.MINUTE);
                // Calendar.HOUR_OF_DAY runs 0 to 23, as in slot 1.
                hours3 = c.get(Calendar.HOUR_OF_DAY);

                //print
                date_3.setText(getText(R.string.last_game_is) + " " + String.format("%02d", day3)
                        + "/" + String.format("%02d", month3) + "/"
                        + String.format("%04d", year3) + ", " + String.format("%02d", hours3)
                        + ":" + String.format("%02d", minutes3) + ":"
                        + String.format("%02d", seconds3));

                // Save
                SharedPreferences.Editor edit = prf_roulette3.edit();
                // Keys end in 3 and match the keys read above; changing one side alone would make
                // the label show zeros again after a restart.
                edit.putString("key_day3", String.format("%02d", day3));
                edit.putString("key_month3", String.format("%02d", month3));
                edit.putString("key_year3", String.format("%04d", year3));
                edit.putString("key_hours3", String.format("%02d", hours3));
                edit.putString("key_minutes3", String.format("%02d", minutes3));
                edit.putString("key_seconds3", String.format("%02d", seconds3));
                edit.apply();

                // Opens Roulette3 after saving.
                startActivity(new Intent(getActivity(), Roulette3.class));
            }
        });

        delete_3 = view.findViewById(R.id.delete_3);
        delete_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                        .setIcon(R.mipmap.ic_warning_blue)
                        .setTitle(R.string.delete_scores)
                        .setMessage(R.string.delete_roulette3)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Wipes all of "my_prefs_r3" synchronously.
                                SharedPreferences.Editor editor = prf_roulette3.edit();
                                editor.clear();
                                editor.commit();

                                date_3.setText(getText(R.string.last_game_is) + " " +
                                        String.format("%02d", zero) + "/"
                                        + String.format("%02d", zero) + "/"
                                        + String.format("%04d", zero) + ", "
                                        + String.format("%02d", zero) + ":"
                                        + String.format("%02d", zero) + ":"
                                        + String.format("%02d", zero));

                                Toast.makeText(getActivity(), "Data successfully deleted", Toast.LENGTH_LONG).show();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }

                        })
                        .show();
            }
        });

        // Roulette 4

        prf_roulette4 = getActivity().getSharedPreferences("my_prefs_r4", Context.MODE_PRIVATE);
        // Slot 4 read from "my_prefs_r4", with the same defaults.
        String get_day4 = prf_roulette4.getString("key_day4", zero_string);
        String get_month4 = prf_roulette4.getString("key_month4", zero_string);
        String get_year4 = prf_roulette4.getString("key_year4", zero_string4);

        String get_hours4 = prf_roulette4.getString("key_hours4", zero_string);
        String get_minutes4 = prf_roulette4.getString("key_minutes4", zero_string);
        String get_seconds4 = prf_roulette4.getString("key_seconds4", zero_string);

        date_4.setText(getText(R.string.last_game_is) + " " + get_day4 + "/" + get_month4 + "/"
                + get_year4 + ", " + get_hours4 + ":" + get_minutes4 + ":" + get_seconds4);

        roulette_4 = view.findViewById(R.id.roulette_4);
        // Slot 4 play handler, same order as slot 1.
        roulette_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();

                // Get
                day4 = c.get(Calendar.DAY_OF_MONTH);
                month4 = c.get(Calendar.MONTH) + 1; //Starts at 0
                year4 = c.get(Calendar.YEAR);

                seconds4 = c.get(Calendar.SECOND);
                minutes4 = c.get(Calendar.MINUTE);
                // Calendar.HOUR_OF_DAY runs 0 to 23, as in slot 1.
                hours4 = c.get(Calendar.HOUR_OF_DAY);

                //print
                date_4.setText(getText(R.string.last_game_is) + " " + String.format("%02d", day4)
                        + "/" + String.format("%02d", month4) + "/"
                        + String.format("%04d", year4) + ", " + String.format("%02d", hours4)
                        + ":" + String.format("%02d", minutes4) + ":"
                        + String.format("%02d", seconds4));

                // Save
                SharedPreferences.Editor edit = prf_roulette4.edit();
                // Same key suffix, 4, as the reads above.
                edit.putString("key_day4", String.format("%02d", day4));
                edit.putString("key_month4", String.format("%02d", month4));
                edit.putString("key_year4", String.format("%04d", year4));
                edit.putString("key_hours4", String.format("%02d", hours4));
                edit.putString("key_minutes4", String.format("%02d", minutes4));
                edit.putString("key_seconds4", String.format("%02d", seconds4));
                edit.apply();

                // Opens Roulette4 after saving.
                startActivity(new Intent(getActivity(), Roulette4.class));
            }
        });

        delete_4 = view.findViewById(R.id.delete_4);
        delete_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                        .setIcon(R.mipmap.ic_warning_blue)
                        .setTitle(R.string.delete_scores)
                        .setMessage(R.string.delete_roulette4)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Wipes all of "my_prefs_r4" synchronously.
                                SharedPreferences.Editor editor = prf_roulette4.edit();
                                editor.clear();
                                editor.commit();

                                date_4.setText(getText(R.string.last_game_is) + " " +
                                        String.format("%02d", zero) + "/"
                                        + String.format("%02d", zero) + "/"
                                        + String.format("%04d", zero) + ", "
                                        + String.format("%02d", zero) + ":"
                                        + String.format("%02d", zero) + ":"
                                        + String.format("%02d", zero));

                                Toast.makeText(getActivity(), "Data successfully deleted", Toast.LENGTH_LONG).show();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }

                        })
                        .show();
            }
        });

        // Ad
        moPubView = view.findViewById(R.id.adview);
        // Raises the banner above any overlapping sibling views in its parent.
        moPubView.bringToFront();
        moPubView.setAdUnitId("YOUR_AD_UNIT_ID");
        // The listener is set before loadAd, so the callbacks for this first load reach the
        // fragment.
        moPubView.setBannerAdListener(this);
        moPubView.loadAd();

        // All listeners hold the fields assigned above, so they stay valid as long as this view
        // exists.
        return view;
    }

    /**
     * Frees the banner before the fragment itself is torn down; it relies on onCreateView having
     * assigned moPubView.
     */
    @Override
    public void onDestroy() {
        // Destroying the banner stops its loading and releases its resources along with the
        // fragment.
        moPubView.destroy();
        super.onDestroy();
    }

    //Ad listener

    @Override
    public void onBannerLoaded(MoPubView banner) {
        // Sets the same listener that onCreateView already set, so the banner keeps reporting to
        // this fragment.
        banner.setBannerAdListener(this);
    }

    /**
     * A failed load is not handled, so the banner area just stays empty and no retry is made here.
     */
    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
    }

    /**
     * Required by the listener interface; clicks need no action.
     */
    @Override
    public void onBannerClicked(MoPubView banner) {
    }

    /**
     * Required by the listener interface; nothing changes in the slots when the banner expands.
     */
    @Override
    public void onBannerExpanded(MoPubView banner) {
    }

    /**
     * Required by the listener interface; collapsing needs no action.
     */
    @Override
    public void onBannerCollapsed(MoPubView banner) {
    }
}
