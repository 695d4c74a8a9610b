/*
 * Screen that lists weather cities from the city DAO and returns a chosen province and city to its
 * caller as intent extras. onCreate must run first: it loads the list, shares it as cities, and
 * wires the back button, adapter and item listener, each given this activity.
 */
package com.zalrovio.frm.map;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovio.dao.WeatherCityDao;
import com.zalrovio.entity.Weather_city;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends KMOtherActivity {
    String province = "";
    String city = "";
    private WeatherCityDao cityLoader = new WeatherCityDao();
    ListView cityListView = null;
    List cities;
    CityListAdapter cityAdapter = null;

    private List<Weather_city> weatherCities;
    
    List<String> cityNames;

    /**
     * 列表项的位置类型：-1 返回 1，最后一项返回 3，其余返回 2
     */
    int getPositionType(int position) {
        // With 4 cities: -1 gives 1, 3 gives 3, and 0 gives 2; with no cities, -1 still gives 1
        // because it is tested first.
        return position == -1 ? 1 : cities.size() - 1 == position ? 3 : 2;
    }

    /**
     * 返回所选的省和市并关闭页面
     */
    void returnSelection() {
        Intent intent = new Intent();
        // province and city stay empty strings unless they are set before this call.
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        // 设定标题
        this.setContentView(R.layout.routedialog_selectcity);
        TextView title_text = (TextView)this.findViewById(R.id.page_title_text); 
        title_text.setText(this.getString(R.string.routedialog_xml_05));
        
        // 返回按钮监听
        Button btnBack = (Button)this.findViewById(R.id.btnBack);
        // 改变图片大小
        Drawable[] drawables = btnBack.getCompoundDrawables();  
        // setCompoundDrawables uses the bounds already set on each drawable, so the left icon is
        // sized to 30dp first; the layout must give the button a left drawable.
        drawables[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30.0F), StringUtils2.dpToPx(this, 30.0F));// 需要先设置
        btnBack.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        btnBack.setOnClickListener(new BackClickListener(this));
        
        cityNames = new ArrayList<String>();
        weatherCities = cityLoader.listCities();
        cities = weatherCities;
        this.cityListView = (ListView)this.findViewById(R.id.listView);
        this.cityAdapter = new CityListAdapter(this);
        this.cityListView.setAdapter(cityAdapter);
        this.cityListView.setOnItemClickListener(new CityItemClickListener(this));
        
    }
}
