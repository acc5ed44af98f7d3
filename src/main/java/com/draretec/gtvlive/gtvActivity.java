package com.draretec.gtvlive;

import com.draretec.gtvlive.activity.finalwebActivity;

/** Shows the gtv.html page under "gtvkey" as finalwebActivity does. */
public class gtvActivity extends finalwebActivity {
}
