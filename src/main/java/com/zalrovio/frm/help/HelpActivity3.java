/*
 * Shows one help text, taken from the "content" extra that Help2ItemListener sets, with a back
 * button routed through Help3BackListener.
 */
package com.zalrovio.frm.help;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

public class HelpActivity3 extends KMOtherActivity {
    private Button backButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carhelpview);

       this.backButton = (Button)findViewById(R.id.btnBack);
        Drawable[] backDraw = this.backButton.getCompoundDrawables();
        // The back button's left drawable is given 30 dp bounds, since setCompoundDrawables keeps
        // whatever bounds the drawables carry.
        backDraw[0].setBounds(0, 0, StringUtils2.dpToPx(HelpActivity3.this, 30.0F), StringUtils2.dpToPx(HelpActivity3.this, 30.0F));
        backButton.setCompoundDrawables(backDraw[0], backDraw[1], backDraw[2], backDraw[3]);
        backButton.setOnClickListener(new Help3BackListener(this));

        Bundle helpBundle = HelpActivity3.this.getIntent().getExtras();
        ((TextView)findViewById(R.id.helpItemText)).setText(helpBundle.getString("content"));
    }
}
