/*
 * Runs SignatureCheck.checkSignature twice: first with the default package info, where it must
 * queue nothing on the main looper, then with a replaced certificate, where it must queue a
 * main-looper task two to six seconds ahead.
 */
package com.pelrebex.llq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckTest {
    @Test
    public void foreignCertificateSchedulesExit() {
        Context context = RuntimeEnvironment.getApplication();
        SignatureCheck.checkSignature(context);
        // A zero next-task time means the first check scheduled nothing.
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());

        // Swaps in one arbitrary certificate in place of the default signatures.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[] {new Signature("0a1b")};
        SignatureCheck.checkSignature(context);
        // Delay is measured from the current uptime: a task at 5000 ms with the clock at 1000 ms
        // gives 4000, inside the window.
        long ahead = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(ahead >= 2000 && ahead <= 6000);
    }
}
