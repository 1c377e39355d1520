/*
 * Covers the splash screen's registration and permission flow. Launched without the "register"
 * flag, the activity saves a deviceId, sends it to the server and sets "register" once the server
 * accepts it; 2000 ms later it finishes and opens MainActivity. A failed registration shows an
 * error view with Retry, whose title depends on whether the server was unreachable or answered
 * badly. goApp requests the location and call permissions, showing an ask-again dialog first when
 * the system wants a rationale, and only a full grant leads on to MainActivity.
 */
package com.syrorel.whatsappstatus.messagestatus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.syrorel.status.quotes.messagestatus.video.forwhatsapp.R;
import com.syrorel.whatsappstatus.messagestatus.Screens;
import com.syrorel.whatsappstatus.messagestatus.app.MyApplication;
import com.syrorel.whatsappstatus.messagestatus.helper.Preferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import statusapi.StatusApiServer;

/**
 * J2, J3 and J5: the first launch registers the device with the server, a failed registration
 * offers Retry, and goApp asks for the permissions before the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The exact pair goApp must request, in order; comparing them as lists checks both the names
     * and the order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE};

    @BeforeClass
    public static void pointAppAtServer() throws Exception {
        // Fixes the port before any activity builds its connection to the server.
        StatusApiServer.reservePort();
    }

    @Test
    public void firstLaunchRegistersDeviceThenOpensMainScreen() throws Exception {
        final MyApplication app = Screens.app();
        StatusApiServer server = new StatusApiServer(StatusApiServer.reservePort());
        try {
            SplashActivity splash = (SplashActivity) Screens.launch();
            // The deviceId is already saved when launch returns, before the registration request
            // finishes.
            String deviceId = Preferences.getString(app, "deviceId");
            assertNotNull(deviceId);
            Screens.waitFor(() -> Preferences.getBool(app, "register", false));
            // The server recorded exactly one registration, carrying the id saved on the device.
            assertEquals(Collections.singletonList(deviceId), server.devices());

            // The main screen follows only after the 2000 ms splash delay.
            Screens.idle(2000);
            assertTrue(splash.isFinishing());
            Screens.next(splash, MainActivity.class);
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverDownShowsErrorAndRetryRegistersOnceItIsUp() throws Exception {
        final MyApplication app = Screens.app();
        // No server is running yet, so registration cannot connect.
        SplashActivity splash = (SplashActivity) Screens.launch();
        final View errorView = splash.findViewById(R.id.fragment_images_error_view);
        View progress = splash.findViewById(R.id.fragment_images_progress);
        Screens.waitFor(() -> errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());
        // An unreachable server gives error_server, unlike the error_uncommon an unreadable answer
        // gives.
        assertEquals(app.getString(R.string.error_server),
                ((TextView) errorView.findViewById(tr.xip.errorview.R.id.error_title)).getText().toString());
        assertEquals(app.getString(R.string.error_server_subtitle),
                ((TextView) errorView.findViewById(tr.xip.errorview.R.id.error_subtitle)).getText().toString());
        Screens.idle(2000);
        // Even after the splash delay nothing is started while registration has failed.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The server comes up on the reserved port only now, so Retry's request is the first to
        // reach it.
        StatusApiServer server = new StatusApiServer(StatusApiServer.reservePort());
        try {
            errorView.findViewById(tr.xip.errorview.R.id.error_retry).performClick();
            // Retry swaps the error view for the progress view at once, before any answer arrives.
            assertEquals(View.VISIBLE, progress.getVisibility());
            assertEquals(View.GONE, errorView.getVisibility());
            Screens.waitFor(() -> Preferences.getBool(app, "register", false));
            // One device, because the first attempt never reached a server.
            assertEquals(1, server.devices().size());
            Screens.idle(2000);
            Screens.next(splash, MainActivity.class);
        } finally {
            server.stop();
        }
    }

    /**
     * A server on the app's port that gives every request that answer.
     */
    private static HttpServer answering(String body) throws Exception {
        // Binds the loopback address on the reserved port so the app's requests reach this server;
        // a backlog of 0 leaves the queue size to the system.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), StatusApiServer.reservePort()), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count, which matches what is written even for
            // multi-byte text.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void refusedOrUnreadableAnswerShowsErrorAndRetry() throws Exception {
        // Well-formed JSON whose error flag is true: the server refuses the registration.
        HttpServer server = answering("{\"Result\": {\"error\": true, \"message\": \"Registration closed\"}}");
        try {
            SplashActivity splash = (SplashActivity) Screens.launch();
            final View errorView = splash.findViewById(R.id.fragment_images_error_view);
            View progress = splash.findViewById(R.id.fragment_images_progress);
            Screens.waitFor(() -> errorView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, progress.getVisibility());
            // Stopped with no delay so the port is free for the next server at once.
            server.stop(0);

            // An HTML body cannot be parsed as the expected JSON, giving the unreadable-answer
            // case.
            server = answering("<html>Service Unavailable</html>");
            errorView.findViewById(tr.xip.errorview.R.id.error_retry).performClick();
            assertEquals(View.VISIBLE, progress.getVisibility());
            Screens.waitFor(() -> errorView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, progress.getVisibility());
            assertEquals(Screens.app().getString(R.string.error_uncommon),
                    ((TextView) errorView.findViewById(tr.xip.errorview.R.id.error_title)).getText().toString());
            Screens.idle(2000);
            assertNull(shadowOf(splash).getNextStartedActivity());
            // Neither the refusal nor the unreadable answer set the register flag.
            assertFalse(Preferences.getBool(splash, "register", false));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void goAppAsksPermissionsAndOpensMainScreenOnceGranted() throws Exception {
        MyApplication app = Screens.app();
        Preferences.saveBool(app, "register", true);
        SplashActivity splash = (SplashActivity) Screens.launch();
        // The registered splash opens the main screen after the delay; that intent is drained so
        // later checks only see what goApp starts.
        Screens.idle(2000);
        ShadowActivity shadow = shadowOf(splash);
        shadow.getNextStartedActivity();

        // With no rationale wanted, goApp requests both permissions straight away.
        splash.goApp();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));

        // refused before: the ask-again dialog comes first; NOT NOW asks nothing, OK asks again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        splash.goApp();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // NOT NOW leaves the last request the very same object, proving no new request was made.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle(0);
        assertSame(request, shadow.getLastRequestedPermission());
        splash.goApp();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        // OK on the ask-again dialog makes a fresh request with the same two permissions.
        assertNotSame(request, shadow.getLastRequestedPermission());
        request = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));

        // denied: asked again, and no main screen
        splash.onRequestPermissionsResult(request.requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Screens.idle(2000);
        // Every intent started after the denial must lack a component, so no screen such as
        // MainActivity was opened.
        for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }

        // Granting them in the application as well keeps any later permission check in line with
        // the result array passed next.
        shadowOf(app).grantPermissions(PERMISSIONS);
        splash.onRequestPermissionsResult(request.requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Screens.idle(2000);
        Screens.next(splash, MainActivity.class);
    }
}
