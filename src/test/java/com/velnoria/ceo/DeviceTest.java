/*
 * Drives LaunchActivity's device checks under Robolectric: emulator detection through ShadowBuild
 * values, permission checks and requests answered by hand, free storage set through ShadowStatFs,
 * and the cutout offset. Each test reads the event numbers recorded by GameTestBase's Usdk, where
 * the leading 0 is SDK_INIT_OK, which LaunchTest shows SetUsdk sends during setup.
 */
package com.velnoria.ceo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;

public class DeviceTest extends GameTestBase {
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    @Test
    public void emulatorCheckLogsTheDevice() {
        ShadowBuild.setHardware("qcom");
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("Phone 1");
        // qcom matches none of the hardware markers in EmutorUtils.
        assertFalse(activity.CheckEmutor());
        // The expected log text joins hardware, brand and model with no separators, so the values
        // set above appear back to back.
        assertTrue(logged("name:qcombrand:Acmemodel:Phone 1"));
    }

    @Test
    public void emulatorHardwareIsAnEmulator() {
        ShadowBuild.setHardware("ranchu");
        // A single emulator hardware name must be enough for CheckEmutor to report an emulator.
        assertTrue(activity.CheckEmutor());
    }

    @Test
    public void permissionCheckIsTrueOnlyWhenGranted() {
        // Robolectric starts with the permission not granted, so the first check must be false.
        assertFalse(activity.CheckPermissionByType(AUDIO));
        shadowOf(activity.getApplication()).grantPermissions(AUDIO);
        assertTrue(activity.CheckPermissionByType(AUDIO));
    }

    /**
     * Feeds a one-permission RECORD_AUDIO result straight to the activity, as the system would
     * after its permission dialog.
     */
    private void answer(int requestCode, int result) {
        activity.onRequestPermissionsResult(requestCode, new String[]{AUDIO}, new int[]{result});
    }

    @Test
    public void grantedPermissionSendsRecordAudio() {
        activity.OpenPermissionByType(AUDIO);
        // Robolectric records the request instead of showing a dialog; its request code is reused
        // below so the answer matches the code the activity asked with.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(AUDIO), Arrays.asList(request.requestedPermissions));
        answer(request.requestCode, PackageManager.PERMISSION_GRANTED);
        // A grant under the activity's own request code adds exactly one RECORD_AUDIO event after
        // the init event.
        assertEquals(Arrays.asList(0, EventsKey.RECORD_AUDIO.ordinal()), events);
    }

    @Test
    public void deniedPermissionOrOtherRequestSendsNothing() {
        // A denial, and a grant under a code the activity did not ask with, must both add nothing
        // beyond the init event.
        answer(2, PackageManager.PERMISSION_DENIED);
        answer(3, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList(0), events);
        assertTrue(logged("onRequestPermissionsResult false"));
    }

    @Test
    public void storageAtTheLimitSendsLowSpace() {
        // registerStats(path, blockCount 100, freeBlocks 10, availableBlocks 10): 10 blocks are
        // available, so the available space in KB is 10 * BLOCK_SIZE / 1024.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 10, 10);
        // Passing exactly the available size must send CHECKDEVICELEFTSIZE, so reaching the limit
        // already counts as low space.
        activity.CheckDeviceLeftSize(10 * ShadowStatFs.BLOCK_SIZE / 1024);
        assertEquals(Arrays.asList(0, EventsKey.CHECKDEVICELEFTSIZE.ordinal()), events);
    }

    @Test
    public void enoughStorageSendsNothing() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 10, 10);
        // One KB below the available space counts as enough room and sends nothing.
        activity.CheckDeviceLeftSize(10 * ShadowStatFs.BLOCK_SIZE / 1024 - 1);
        assertEquals(Arrays.asList(0), events);
    }

    @Test
    public void safeAreaIsZeroWithoutCutout() {
        // Robolectric's default window has no display cutout, so the offset must be 0.
        assertEquals(0, activity.SafeAreaOffset());
    }
}
