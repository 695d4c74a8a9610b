package com.zalrovio.frm.myactivity;

/**
 * Base activity of the plain screens; it keeps the registration in ActivityStack and the view
 * clean-up of KMOtherActivity.
 */
public class KMActivity extends KMOtherActivity {
}
