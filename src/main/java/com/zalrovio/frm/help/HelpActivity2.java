/*
 * Lists the help items of one category. It reads the category id from the "cid" extra, loads that
 * category's helps, frames them with blank rows and shows them through HelpAdapter. Taps go to
 * Help2ItemListener, and the back button goes to Help2BackListener.
 */
package com.zalrovio.frm.help;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.zalrovio.dao.HelpDao;
import com.zalrovio.entity.Help;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity2 extends KMOtherActivity {
    private ListView listView;
    private HelpAdapter adapter = null;
    private HelpDao helpRepo = new HelpDao();
    List<Help> helps = new ArrayList<Help>();
    private Button backButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carhelp2);

        Bundle helpBundle = HelpActivity2.this.getIntent().getExtras();
        // The id arrives as a string, so parseInt throws if the extra is not a decimal number.
        String cid = helpBundle.getString("cid");
        helps.addAll(helpRepo.findHelpsByCid(Integer.parseInt(cid)));
        // The blank rows at each end keep HelpAdapter's look-ahead at position + 1 in range for
        // the last item, and they make item numbering start at 1.
        if(helps != null && helps.size() > 0 && helps.get(0) != null) {
            Help help = new Help();
            helps.add(0, help);
            helps.add(helps.size(), help);
        }

        this.listView = (ListView) findViewById(R.id.helpListView);
        this.adapter = new HelpAdapter(this, (byte)0);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new Help2ItemListener(this));

        this.backButton = (Button)findViewById(R.id.btnBack);
        Drawable[] backDraw = this.backButton.getCompoundDrawables();
        // Bounds must be set before setCompoundDrawables, which does not size the drawables
        // itself.
        backDraw[0].setBounds(0, 0, StringUtils2.dpToPx(HelpActivity2.this, 30.0F), StringUtils2.dpToPx(HelpActivity2.this, 30.0F));
        backButton.setCompoundDrawables(backDraw[0], backDraw[1], backDraw[2], backDraw[3]);
        backButton.setOnClickListener(new Help2BackListener(this));
    }
}
