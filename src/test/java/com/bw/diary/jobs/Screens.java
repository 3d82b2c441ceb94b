package com.bw.diary.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import backend.Backend;
import host.TestBackend;

/** What the job tests share: letting the app's work run, following the screens it starts, posting content. */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper, with its delayed work, while the app's background calls come back. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits for the app to start a screen, starts it as the system would, and lets it load. */
    static <T extends Activity> T next(Class<T> expected) throws InterruptedException {
        return nextController(expected).get();
    }

    static <T extends Activity> ActivityController<T> nextController(Class<T> expected) throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (int i = 0; i < 10 && intent == null; i++) {
            settle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        settle();
        return controller;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** As a device has the files the players are given: every media source is a minute long, so playing starts. */
    static void playable() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** Posts catalogue content as the operator does (the backend's admin route); returns its id. */
    static String catalog(String collection, String json) throws Exception {
        Backend b = TestBackend.start(false);
        HttpRequest req = HttpRequest.newBuilder(URI.create(b.url() + "/__admin/catalog/" + collection))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)).build();
        String reply = HttpClient.newBuilder().proxy(HttpClient.Builder.NO_PROXY).build()
                .send(req, HttpResponse.BodyHandlers.ofString()).body();
        return reply.replaceAll("(?s).*\"id\":\"?(\\d+).*", "$1");
    }
}
