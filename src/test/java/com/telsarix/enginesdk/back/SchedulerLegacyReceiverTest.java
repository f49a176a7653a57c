package com.telsarix.enginesdk.back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchedulerLegacyReceiverTest {

    @Test
    public void alarmSetsTheNextAlarmAndStartsTheScanServiceWithTheLicence() {
        Application app = RuntimeEnvironment.getApplication();
        Intent alarm = new Intent(app, SchedulerLegacyReceiver.class)
                .putExtra("period", 60000L)
                .putExtra("license", "LICENCE-0000")
                .putExtra("persisted", false)
                .putExtra("class", JobScheduledScanLegacy.class.getName());

        new SchedulerLegacyReceiver().onReceive(app, alarm);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(am).getNextScheduledAlarm());
        Intent scan = shadowOf(app).getNextStartedService();
        assertEquals(JobScheduledScanLegacy.class.getName(), scan.getComponent().getClassName());
        assertEquals("LICENCE-0000", scan.getStringExtra("license"));
    }

    @Test
    public void alarmWithoutLicenceStartsNoScan() {
        Application app = RuntimeEnvironment.getApplication();
        Intent alarm = new Intent(app, SchedulerLegacyReceiver.class)
                .putExtra("period", 60000L)
                .putExtra("class", JobScheduledScanLegacy.class.getName());

        new SchedulerLegacyReceiver().onReceive(app, alarm);

        Intent error = shadowOf(app).getNextStartedService();
        assertEquals(-1, error.getIntExtra("error", 0));
        assertEquals(null, error.getStringExtra("license"));
    }
}
