package com.zalrovio.frm.myactivity;

/**
 * Base activity of the newer screens; it keeps the registration in ActivityStack and the view
 * clean-up of KMOtherActivity.
 */
public class KMNewActivity extends KMOtherActivity {
}
