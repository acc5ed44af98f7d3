package com.draretec.gtvlive;

import com.draretec.gtvlive.activity.finalwebActivity;

/** Shows the radio.html page under "gtvkey" as finalwebActivity does. */
public class radioActivity extends finalwebActivity {
}
