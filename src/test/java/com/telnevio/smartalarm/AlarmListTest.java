/*
 * Drives the launcher's alarm list through Robolectric. Each test stores alarms with
 * TestDevice.insertAlarm, builds MainActivity, and then reads rows back through the row, text and
 * icon helpers. Each test then compares three things: what a row shows, what AlarmDatabase holds,
 * and which pending alarm codes TestDevice.pendingCodes reports. That way the list, the store and
 * the scheduling are checked against one another.
 */
package com.telnevio.smartalarm;

import static com.telnevio.smartalarm.TestDevice.click;
import static com.telnevio.smartalarm.TestDevice.insertAlarm;
import static com.telnevio.smartalarm.TestDevice.pendingCodes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.telnevio.smartalarm.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.AlarmDatabase;

/**
 * Jobs 1, 2 and the list's delete of job 5: the launcher's alarm list.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {
    /**
     * TestDevice.setUp runs in the field initializer of each test instance, so it runs before
     * every test body; the context it returns gives the colours, strings and database the
     * assertions use.
     */
    private final Context context = TestDevice.setUp();

    /**
     * Idles the main looper first so that pending layout and bind passes run. Without that,
     * findViewHolderForAdapterPosition can return null for a row not yet bound, and the itemView
     * access throws. The tests expect positions to follow the order in which alarms were inserted.
     */
    private static View row(MainActivity launcher, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = launcher.findViewById(R.id.rv_alarm);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Compares icons as R.drawable ids: the Robolectric shadow reports the resource id the
     * ImageView's drawable was created from.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds the short weekday name in the default locale, so the expected repeat text follows the
     * same locale rather than fixed English names.
     */
    private static String day(int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, day);
        return new SimpleDateFormat("EEE").format(cal.getTime());
    }

    @Test
    public void listShowsEachStoredAlarm() {
        // From the assertions, the first alarm is id 100 at 07:05, mode 1 and on, repeating Monday
        // and Wednesday; the second is id 200 at 14:30, mode 2 and off, with no weekdays.
        insertAlarm("Morning run in the park", 100, 7, 5, 1, 1, Calendar.MONDAY, Calendar.WEDNESDAY);
        insertAlarm("Fourteen chars", 200, 14, 30, 2, 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity launcher = controller.get();

        View weekly = row(launcher, 0);
        // The 23-character title is cut to its first 13 characters plus "...", while the
        // 14-character title shows whole; the time text ends in a space, and weekdays are joined
        // by a comma with no space.
        assertEquals(Arrays.asList("07:05 ", "Morning run i...", day(Calendar.MONDAY) + "," + day(Calendar.WEDNESDAY)),
                Arrays.asList(text(weekly, R.id.tv_time), text(weekly, R.id.tv_title_alarm), text(weekly, R.id.tv_repeat)));
        assertEquals(R.drawable.ic_shake_ena, icon(weekly, R.id.iv_method));
        assertEquals(R.drawable.ic_more_vert_white_36dp, icon(weekly, R.id.iv_more_alarm));
        assertTrue(((CheckBox) weekly.findViewById(R.id.cb_item_alarm)).isChecked());
        // An enabled row draws its time in white and uses the _ena icons; the disabled row uses
        // color_dis_more, ic_math_dis and ic_more_dis.
        assertEquals(context.getColor(R.color.color_white), ((TextView) weekly.findViewById(R.id.tv_time)).getCurrentTextColor());

        View once = row(launcher, 1);
        assertEquals(Arrays.asList("14:30 ", "Fourteen chars", context.getString(R.string.never)),
                Arrays.asList(text(once, R.id.tv_time), text(once, R.id.tv_title_alarm), text(once, R.id.tv_repeat)));
        assertEquals(R.drawable.ic_math_dis, icon(once, R.id.iv_method));
        assertEquals(R.drawable.ic_more_dis, icon(once, R.id.iv_more_alarm));
        assertFalse(((CheckBox) once.findViewById(R.id.cb_item_alarm)).isChecked());
        assertEquals(context.getColor(R.color.color_dis_more), ((TextView) once.findViewById(R.id.tv_time)).getCurrentTextColor());

        // The test expects the alarm inserted after setup as row 2 only after the pause and
        // resume. Its seven weekdays show as the everyday string, and mode 0 switched on shows
        // ic_ena.
        insertAlarm("Later", 300, 9, 0, 0, 1, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
                Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY);
        controller.pause().resume();
        assertEquals(context.getString(R.string.everyday), text(row(launcher, 2), R.id.tv_repeat));
        assertEquals(R.drawable.ic_ena, icon(row(launcher, 2), R.id.iv_method));
    }

    @Test
    public void rowCheckboxSavesTheStateAndSchedulesOrCancels() {
        insertAlarm("Weekly", 100, 7, 0, 0, 0, Calendar.MONDAY, Calendar.FRIDAY);
        insertAlarm("Once", 200, 8, 0, 0, 0);
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlarmDatabase db = new AlarmDatabase(context);

        // Both alarms were stored off, so the first click on each checkbox turns it on, saving
        // state 1 and scheduling it.
        click(row(launcher, 0).findViewById(R.id.cb_item_alarm));
        click(row(launcher, 1).findViewById(R.id.cb_item_alarm));
        assertEquals(1, db.getAlarm(100).getState());
        assertEquals(1, db.getAlarm(200).getState());
        // A weekly alarm gets one service alarm per weekday under id plus the Calendar day
        // constant: 100 + MONDAY(2) = 102 and 100 + FRIDAY(6) = 106. The one-shot alarm gets a
        // single receiver alarm under its own id, 200.
        assertEquals(new HashSet<>(Arrays.asList(".service.AlarmByService#" + (100 + Calendar.MONDAY),
                ".service.AlarmByService#" + (100 + Calendar.FRIDAY), ".receiver.AlarmReceiverTwo#200")), pendingCodes());
        // Bound again from the same list, as on scrolling, the row keeps the new state.
        ((RecyclerView) launcher.findViewById(R.id.rv_alarm)).getAdapter().notifyDataSetChanged();
        // Mode 0 switched on still shows ic_ena after the rebind.
        assertEquals(R.drawable.ic_ena, icon(row(launcher, 0), R.id.iv_method));

        // A second click turns both off: the stored state goes back to 0, no pending alarm is
        // left, and the icon returns to ic_normal.
        click(row(launcher, 0).findViewById(R.id.cb_item_alarm));
        click(row(launcher, 1).findViewById(R.id.cb_item_alarm));
        assertEquals(0, db.getAlarm(100).getState());
        assertEquals(0, db.getAlarm(200).getState());
        assertTrue(pendingCodes().isEmpty());
        assertEquals(R.drawable.ic_normal, icon(row(launcher, 0), R.id.iv_method));
    }

    @Test
    public void moreMenuDeletesTheAlarmAndItsPendingAlarms() {
        insertAlarm("Weekly", 100, 7, 0, 0, 0, Calendar.MONDAY);
        insertAlarm("Once", 200, 8, 0, 0, 0);
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both alarms are switched on first so that the delete has pending alarms to cancel.
        click(row(launcher, 0).findViewById(R.id.cb_item_alarm));
        click(row(launcher, 1).findViewById(R.id.cb_item_alarm));

        // The more icon opens a PopupMenu that ShadowPopupMenu exposes as the latest one; calling
        // its click listener with item 0, the Delete entry, performs the tap.
        click(row(launcher, 0).findViewById(R.id.iv_more_alarm));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(context.getString(R.string.delete), menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));

        // After the delete, only alarm 200 is left in the database, in the pending codes (Monday's
        // 102 is gone) and in the adapter's item count.
        List<?> rows = new AlarmDatabase(context).getAllAlarms();
        assertEquals(1, rows.size());
        assertEquals(Collections.singleton(".receiver.AlarmReceiverTwo#200"), pendingCodes());
        assertEquals(1, ((RecyclerView) launcher.findViewById(R.id.rv_alarm)).getAdapter().getItemCount());
    }
}
