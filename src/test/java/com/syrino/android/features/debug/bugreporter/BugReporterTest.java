package com.syrino.android.features.debug.bugreporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.debug.bugreporter.screens.BugReportDialog;
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment;
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.MBAlertDialog;
import com.syrino.server.AppServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

/** Job 56: with the bug reporter on in the configuration, four shakes open the bug report; its log list opens, and a filed report reaches the issue tracker with its attachments; lists the tracker refuses close the loading window and show an error. */
@RunWith(RobolectricTestRunner.class)
public class BugReporterTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
        server.setBugReporter(true);
    }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void fourShakesOpenTheReportWhoseLogsOpenAndWhoseBugIsFiled() throws InterruptedException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        MainActivity activity = Harness.signedIn();

        shake(sensors, accelerometer);
        BugReportDialog dialog = Harness.waitFor(() -> Harness.find(activity, BugReportDialog.class));
        assertEquals(255, ((android.graphics.drawable.ColorDrawable) dialog.requireView().getBackground()).getAlpha()); // the form paints its card over the dimmed feed

        // the log viewer page opens its list of the stored log lines
        ViewPager pages = dialog.requireView().findViewById(R.id.view_pager);
        pages.setCurrentItem(1);
        LogsFragment logs = Harness.waitFor(() -> Harness.find(activity, LogsFragment.class));
        assertNotNull(logs.recyclerView.getAdapter());
        pages.setCurrentItem(0);

        // the reporter picks a name and a squad from the tracker, titles the bug and files it
        BugReporterFragment reporter = Harness.waitFor(() -> Harness.find(activity, BugReporterFragment.class));
        assertEquals(255, ((android.graphics.drawable.ColorDrawable) reporter.requireView().getBackground()).getAlpha());
        Harness.waitFor(() -> !reporter.getUsers().isEmpty() && !reporter.getProjects().isEmpty());
        // once the lists are in, no loading window stays over the reporter, and its fields carry their labels
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(Harness.find(activity, LoadingDialog.LoadingDialogFragment.class));
        assertNotNull(Harness.text(reporter.requireView(), activity.getString(R.string.bug_report_title_label)));
        assertNotNull(Harness.text(reporter.requireView(), activity.getString(R.string.description)));
        Harness.click(reporter.requireView(), activity.getString(R.string.bug_report_user_prompt));
        pick(activity, "Grace Hopper");
        Harness.click(reporter.requireView(), activity.getString(R.string.bug_report_squad_prompt));
        pick(activity, "Main Squad");
        // a picker rebuilt from its saved state, as after a rotation, has lost its entries and their handler: it closes rather than show an empty alert
        Harness.tap(reporter.getBinding().squadButton);
        MBAlertDialog shown = Harness.waitFor(() -> Harness.find(activity, MBAlertDialog.class));
        androidx.fragment.app.FragmentManager pickers = shown.getParentFragmentManager();
        MBAlertDialog rebuilt = new MBAlertDialog();
        rebuilt.setInitialSavedState(pickers.saveFragmentInstanceState(shown));
        shown.dismiss();
        rebuilt.alert(pickers);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(Harness.find(activity, MBAlertDialog.class));
        reporter.getBinding().titleEditText.setText("Feed stops refreshing");
        reporter.getBinding().descriptionEditText.setText("Pull to refresh does nothing after a while.");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the screen draws the enabled button
        Harness.click(reporter.requireView(), activity.getString(R.string.report).toUpperCase(Locale.ROOT)); // the title bar's text button

        // the tracker holds the bug, filed by Grace in the squad's project, with the screenshot, the stored logs and the logcat dump
        JsonObject bug = Harness.waitFor(() -> server.jira().issues().stream()
                .filter(i -> i.getAsJsonArray("attachments").size() == 3).findFirst().orElse(null));
        JsonObject filed = bug.getAsJsonObject("fields");
        assertEquals("Feed stops refreshing", filed.get("summary").getAsString());
        assertEquals("MN", filed.getAsJsonObject("project").get("key").getAsString());
        assertEquals("712020:grace", filed.getAsJsonObject("reporter").get("accountId").getAsString());
        List<String> files = new ArrayList<>();
        for (JsonElement a : bug.getAsJsonArray("attachments")) files.add(a.getAsJsonObject().get("filename").getAsString());
        Collections.sort(files);
        assertEquals(List.of("DB_Logs.txt", "Logcat.txt", "Screenshot.jpg"), files);

        // a new report whose lists the tracker refuses: the loading window closes and an error shows
        Harness.waitFor(() -> Harness.find(activity, BugReportDialog.class) == null);
        server.jira().setRefuseLists(true);
        shake(sensors, accelerometer);
        Harness.waitFor(() -> Harness.find(activity, BugReporterFragment.class));
        Harness.waitFor(() -> { com.syrino.android.ui.dialogs.SmallDialog error = Harness.find(activity, com.syrino.android.ui.dialogs.SmallDialog.class);
            return error != null && error.getView() != null ? Harness.text(error.getView(), activity.getString(R.string.something_went_wrong)) : null; });
        assertNull(Harness.find(activity, LoadingDialog.LoadingDialogFragment.class));
    }

    /** Four jolts of 3 g, apart enough to count as separate shakes. */
    private static void shake(SensorManager sensors, Sensor accelerometer) throws InterruptedException {
        for (int shake = 0; shake < 4; shake++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {0f, 0f, 3 * SensorManager.GRAVITY_EARTH}).build());
            ShadowSystemClock.advanceBy(Duration.ofMillis(150));
            Thread.sleep(150);
        }
    }

    /** Taps an entry of the picker (a list dialog) that is showing. */
    private static void pick(MainActivity activity, String entry) {
        MBAlertDialog picker = Harness.waitFor(() -> Harness.find(activity, MBAlertDialog.class));
        AlertDialog alert = (AlertDialog) picker.getDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(alert).getItems());
        shadowOf(alert).clickOnItem(items.indexOf(entry));
        Harness.waitFor(() -> Harness.find(activity, MBAlertDialog.class) == null);
    }
}
