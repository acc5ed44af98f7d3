/*
 * Shows a channel listing page in a WebView with pull-to-refresh and an options menu, and requests
 * an interstitial ad when the view is built. The WebViewClient turns the refresh indicator on when
 * a page starts and off when it finishes or fails. It also hands matching link addresses to other
 * activities instead of loading them in place. The `mWebView` and `swipe` fields are assigned in
 * onCreateView before any callback, menu action or key listener uses them. So the view must be
 * created before those paths run.
 */
package com.draretec.gtvlive.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.draretec.gtvlive.R;
import com.draretec.gtvlive.activity.finalwebActivity;
import com.draretec.gtvlive.gtvActivity;
import com.draretec.gtvlive.playerActivity;
import com.draretec.gtvlive.radioActivity;

public class TwoFragment extends Fragment {
    /**
     * Assigned in onCreateView. It is read by the refresh listener, the WebViewClient callbacks,
     * the back-key listener and the refresh menu item.
     */
    private WebView mWebView;
    /**
     * Its refreshing state is switched by the page callbacks. It has to be set before the first
     * page load starts.
     */
    private SwipeRefreshLayout swipe;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the host never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_two, container, false);
        // The ad is built against the host activity and its load starts at once, in parallel with
        // the first page load.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mWebView = view.findViewById(R.id.sportsweb);
        swipe = view.findViewById(R.id.swipeSportsId);
        // Pulling down reloads whatever page is showing. onPageStarted then keeps the indicator on
        // until onPageFinished or onReceivedError clears it.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mWebView.reload();
            }
        });

        // Passing true also removes cached files on disk, so the first load comes from the
        // network.
        mWebView.clearCache(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Show the refresh indicator while the page loads.
                if (!swipe.isRefreshing())
                    swipe.setRefreshing(true);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any exception from stopLoading is swallowed so the rest of the error handling
                // still runs.
                try {
                    mWebView.stopLoading();
                } catch (Exception e) {
                }
                // Installs the back-key listener again; it replaces the one set in onCreateView.
                backpressed();
                // Replaces the WebView's own error page with an empty one while the dialog is
                // showing.
                mWebView.loadUrl("about:blank");


                final AlertDialog alertDialog = new AlertDialog.Builder(
                        getActivity()).create();
                alertDialog.setTitle("No Internet connection!");
                alertDialog.setMessage("Check your internet connection and try again.");

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Ok retries by loading the failed page again, as the WebView now
                                // holds about:blank.
                                mWebView.loadUrl(failingUrl);
                            }
                        });

                alertDialog.show();
                // Clears the indicator turned on in onPageStarted, because this error path may not
                // reach onPageFinished.
                swipe.setRefreshing(false);
                // `mWebView` is the same WebView this client is attached to, so this matches
                // passing `view`.
                super.onReceivedError(mWebView, errorCode, description, failingUrl);
            }


            // Notify the host application that a page has finished loading.
            @Override
            public void onPageFinished(WebView view, String url) {
                swipe.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                if (url.endsWith(".m3u8")) {
                    Intent intent = new Intent(getActivity(), playerActivity.class);
                    intent.putExtra("Prothomalokey", url);
                    startActivity(intent);
                    return true;
                } else if (url.endsWith("gtv.html")) {
                    Intent intent = new Intent(getActivity(), gtvActivity.class);
                    intent.putExtra("gtvkey", url);
                    startActivity(intent);
                    return true;
                }

                else if (url.endsWith("radio.html")) {
                    Intent intent = new Intent(getActivity(), radioActivity.class);
                    intent.putExtra("gtvkey", url);
                    startActivity(intent);
                    return true;
                }
                else if (url.endsWith("gtv.html")) {
                    Intent intent = new Intent(getActivity(), finalwebActivity.class);
                    intent.putExtra("gtvkey", url);
                    startActivity(intent);
                    return true;
                }


                else if (url.startsWith("https://www.youtube")) {
                    Intent intent = new Intent(getActivity(), finalwebActivity.class);
                    intent.putExtra("gtvkey", url);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("https://you")) {
                    Intent intent = new Intent(getActivity(), finalwebActivity.class);
                    intent.putExtra("gtvkey", url);
                    startActivity(intent);
                    return true;
                } else if (url.endsWith("channel9.html")) {
                    Intent intent = new Intent(getActivity(), finalwebActivity.class);
                    intent.putExtra("gtvkey", url);
                    startActivity(intent);
                    return true;
                } else if (url.endsWith("somoytv.html")) {
                    Intent intent = new Intent(getActivity(), finalwebActivity.class);
                    intent.putExtra("gtvkey", url);
                    startActivity(intent);
                    return true;
                } else {
                    // False lets the WebView load every other address itself.
                    return false;
                }

            }
        });
        // This is the starting page. Links clicked on it pass through shouldOverrideUrlLoading
        // above.
        mWebView.loadUrl("https://streams.example/asiacup/category-channels.html");

        backpressed();


        return view;
    }


    /**
     * Installs a key listener on the WebView, which gets key events only while it has focus. Back
     * on key-down steps back in page history and consumes the event. With no history, or on
     * key-up, it returns false so the host activity handles back as usual.
     */
    public void backpressed() {
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;


                    }

                }
                return false;
            }
        });
    }


    /**
     * Acts only when given true, enabling the swipe layout and showing its indicator. False
     * changes nothing.
     */
    private void setToRefresh(boolean v) {
        if (v) {
            swipe.setEnabled(true);
            swipe.setRefreshing(true);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemid = item.getItemId();

        // Update and Rate both open this app's store listing through the market scheme with
        // ACTION_VIEW.
        if (itemid == R.id.Update) {
            String url = "market://details?id=com.draretec.gtvlive";

            Intent upd = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(upd);
        } else if (itemid == R.id.rateusId) {
            String url = "market://details?id=com.draretec.gtvlive";
            Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(rate);
        } else if (itemid == R.id.share) {
            // Sends a plain-text share through the system chooser so the user picks the target
            // app.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "Gazi Tv Live");
            i.putExtra(Intent.EXTRA_TEXT, "Install Now Gtv Live and Watch your favorite \n sports, songs, movies etc. \n https://app.example/download");
            startActivity(Intent.createChooser(i, "Share With"));
        } else if (itemid == R.id.refresh) {


            // History is cleared before the reload, so the back key cannot return to pages visited
            // earlier.
            mWebView.clearHistory();
            mWebView.reload();

        }
        // Returns true for every item, including ids not matched above, so the superclass never
        // handles menu selections.
        return true;
    }

}
