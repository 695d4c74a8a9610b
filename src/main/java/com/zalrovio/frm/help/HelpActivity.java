/*
 * Top screen of the help section. It lists categories of type 1 from CategoriesDao with blank
 * separator rows and shows them through CategoryAdapter. Taps go to HelpItemListener, and the back
 * button goes through HelpBackListener.
 */
package com.zalrovio.frm.help;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.zalrovio.dao.CategoriesDao;
import com.zalrovio.entity.Categories;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMNewActivity;
import com.zalrovio.util.StringUtils2;

import java.util.List;

public class HelpActivity extends KMNewActivity {
    private ListView listView;
    private CategoryAdapter adapter = null;
    private Button backButton;
    private CategoriesDao categoryRepo = new CategoriesDao();
    /**
     * Loaded in the field initializer, so the query runs when the activity object is built, before
     * onCreate.
     */
    List<Categories>  categories = categoryRepo.listByType(1);

    /**
     * One icon per row position, with zeros at the separator positions.
     */
    int[] iconResIds = {
            0,
            R.drawable.hdljy,
            0,
            R.drawable.hyjzj,
            R.drawable.hjtfg,
            R.drawable.hjbwx,
            0,
            R.drawable.hbxzs,
            R.drawable.hlpgc,
            0
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carhelp);

        this.backButton = (Button) findViewById(R.id.btnBack);
        Drawable[] backDraw = this.backButton.getCompoundDrawables();
        // setCompoundDrawables uses the drawables' existing bounds, so the left icon is sized to
        // 30 dp first.
        backDraw[0].setBounds(0, 0, StringUtils2.dpToPx(HelpActivity.this, 30.0F), StringUtils2.dpToPx(HelpActivity.this, 30.0F));
        backButton.setCompoundDrawables(backDraw[0], backDraw[1], backDraw[2], backDraw[3]);
        backButton.setOnClickListener(new HelpBackListener(this));

        // Only a non-empty list gets separators, and the same empty instance fills every slot.
        // With six categories, inserts at 0, 2 and 6 plus an append give ten rows with separators
        // at 0, 2, 6 and 9, matching the zeros in iconResIds.
        if(categories != null && categories.size() > 0 && categories.get(0) != null) {
            Categories cat = new Categories();
            categories.add(0, cat);
            categories.add(2, cat);
            categories.add(6, cat);
            categories.add(categories.size(), cat);
        }

        this.listView = (ListView) findViewById(R.id.helpListView);
        this.adapter = new CategoryAdapter(this, (byte)0);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new HelpItemListener(this));
    }
}
