/*
 * Fills a full-screen window with one VideoView created in code and starts it on the URI passed in
 * the launching intent.
 */
package com.draretec.gtvlive;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.VideoView;

/** Plays the HLS stream whose URL comes under "Prothomalokey", full screen. */
public class playerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("Prothomalokey")));
        // Calling start before the stream is prepared is allowed: VideoView records the request
        // and begins playback once preparation finishes.
        videoView.start();
    }
}
