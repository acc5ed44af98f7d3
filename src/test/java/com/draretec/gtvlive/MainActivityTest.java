/*
 * Drives MainActivity under Robolectric and checks its web screen through shadows: the first load,
 * pull-to-refresh, the error dialog and retry, back navigation, menu intents, and how links route
 * to the player and web screens. launch builds a new activity before each test and caches the
 * WebView, its client and the swipe layout, so tests call the client's callbacks by hand instead
 * of loading real pages. Robolectric's WebView records loads rather than fetching them, so the
 * shadows' counters and last URL are what the assertions read.
 */
package com.draretec.gtvlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.VideoView;

import com.draretec.gtvlive.activity.finalwebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Page expected at launch; also passed as the URL in the refresh and error callbacks.
     */
    private static final String CHANNELS = "https://streams.example/asiacup/category-channels.html";
    /**
     * An .m3u8 link, which routing must send to playerActivity.
     */
    private static final String STREAM = "https://streams.example/live/index.m3u8";

    private MainActivity activity;
    private WebView web;
    private WebViewClient client;
    private SwipeRefreshLayout swipe;

    @Before
    public void launch() {
        // setup runs the full create-to-resume sequence, so the fragment is attached and its views
        // can be found.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.sportsweb);
        // Taking the client from the shadow lets tests fire page callbacks directly.
        client = shadowOf(web).getWebViewClient();
        swipe = activity.findViewById(R.id.swipeSportsId);
    }

    @Test
    public void launchLoadsChannelPageWithJavaScript() {
        assertEquals(CHANNELS, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void pullToRefreshReloadsAndIndicatorFollowsPageLoad() {
        // SwipeRefreshLayout has no public getter for its listener, so it is read by reflection
        // and called to act as a pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // The indicator is expected to turn on at page start and off at page finish, so it is
        // checked after each callback.
        client.onPageStarted(web, CHANNELS, null);
        assertTrue(swipe.isRefreshing());
        client.onPageFinished(web, CHANNELS);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void loadErrorBlanksPageAndShowsDialogWhoseOkRetriesTheFailedPage() {
        client.onPageStarted(web, CHANNELS, null);
        // The failing URL given here is the one the dialog's OK must reload; the page is expected
        // to be blanked and the indicator stopped first.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", CHANNELS);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertFalse(swipe.isRefreshing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("No Internet connection!", title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending work lets anything the click posted happen before the
        // reload is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CHANNELS, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backGoesThroughHistoryOnlyWhileThereIsSome() {
        // The key listener lives in View's private ListenerInfo, so reflection reads it.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With no history the listener must return false, leaving back to the activity, and must
        // not call goBack.
        assertFalse(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        // Three entries leave the shadow on the last one, so canGoBack becomes true.
        for (String url : new String[] {CHANNELS, "https://streams.example/asiacup/a.html", "https://streams.example/asiacup/b.html"})
            shadowOf(web).pushEntryToHistory(url);
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
        // The key-up event must not navigate again; only key-down calls goBack, keeping the count
        // at 1.
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void menuOpensStoreSharesAndRefreshes() {
        // Both Update and rate-us must open the app's own store page.
        for (int id : new int[] {R.id.Update, R.id.rateusId}) {
            shadowOf(activity).clickMenuItem(id);
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.draretec.gtvlive", store.getDataString());
        }
        // Share must start a chooser titled "Share With" that wraps a plain-text send intent.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share With", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Refresh must clear history and reload; the reload count is 1 because this test never
        // pulled to refresh.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    /**
     * Asserts the client intercepts url, then returns the activity it started, or null if none
     * was.
     */
    private Intent follow(String url) {
        assertTrue(client.shouldOverrideUrlLoading(web, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linksRouteToTheirScreens() {
        Intent player = follow(STREAM);
        assertEquals(playerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(STREAM, player.getStringExtra("Prothomalokey"));
        assertEquals(gtvActivity.class.getName(), follow("https://streams.example/gtv.html").getComponent().getClassName());
        assertEquals(radioActivity.class.getName(), follow("https://streams.example/radio.html").getComponent().getClassName());
        String video = "https://www.youtube.com/watch?v=abc";
        Intent page = follow(video);
        assertEquals(finalwebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(video, page.getStringExtra("gtvkey"));
        // Other pages on the channel site stay in the WebView and start nothing; the null also
        // shows each earlier follow took its intent off the queue.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://streams.example/asiacup/other.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void playerPlaysTheRoutedStream() {
        // Launching with the intent that routing produced checks that both sides agree on the
        // extra's key.
        playerActivity player = Robolectric.buildActivity(playerActivity.class, follow(STREAM)).setup().get();
        // The player has no layout file, so its VideoView is the content frame's first child.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(STREAM, shadow.getVideoURIString());
        // START state shows that start was called on the stream.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void webScreenLoadsTheRoutedPage() {
        String page = "https://streams.example/gtv.html";
        // gtvActivity adds nothing, so this checks the behavior it inherits from finalwebActivity.
        gtvActivity screen = Robolectric.buildActivity(gtvActivity.class, follow(page)).setup().get();
        WebView pageView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page, shadowOf(pageView).getLastLoadedUrl());
        assertTrue(pageView.getSettings().getJavaScriptEnabled());
    }
}
