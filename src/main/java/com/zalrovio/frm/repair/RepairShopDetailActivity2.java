/*
 * Shows secondary details of the shop held by the parent RepairShopDetailActivity: explanation,
 * address, repair class, brand, name, phone and opening hours. It works only as a child of that
 * class, since onCreate casts getParent() to it. Opening hours take characters 11 to 15 of the
 * opening and closing timestamps and join them with a dash.
 */
package com.zalrovio.frm.repair;

import android.os.Bundle;
import android.widget.TextView;

import com.zalrovio.entity.RepairShop;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;

/**
 * <pre>
 * 维修点详情
 * </pre>
 * 
 */
public class RepairShopDetailActivity2 extends KMOtherActivity {
	private TextView addressText;
	private TextView explainText;
	private TextView repairClassText;
	private TextView brandText;
	private TextView openTimeText;
	private TextView shopNameText;
	private TextView telText;
	
	private RepairShop shop;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_shop_detail2);
		// shop can be null if the parent has not loaded it yet; the texts then stay as the layout
		// defines them.
		shop = ((RepairShopDetailActivity) getParent()).getShop();
		explainText = (TextView) findViewById(R.id.explain);
		addressText = (TextView) findViewById(R.id.addr);
		repairClassText =(TextView) findViewById(R.id.repairClass);
		brandText = (TextView) findViewById(R.id.brand);
		openTimeText =(TextView) findViewById(R.id.opentime);
		shopNameText = (TextView) findViewById(R.id.shopname);
		telText = (TextView) findViewById(R.id.tel);
		if(shop!=null){
			explainText.setText(shop.getShopExplain());
			addressText.setText(shop.getCorpAddress());
			repairClassText.setText(shop.getRepairClass());
			brandText.setText(shop.getRepairBrand());
			shopNameText.setText(shop.getCorpName());
			telText.setText(shop.getTel());
			StringBuffer sb = new StringBuffer();
			// Values shorter than 16 characters are skipped; for the form yyyy-MM-dd HH:mm:ss the
			// substring is the HH:mm part.
			if (!StringUtils2.isEmpty(shop.getOpeningTime()) && shop.getOpeningTime().length() >= 16) {
				sb.append(shop.getOpeningTime().substring(11, 16));
			}
			if (!StringUtils2.isEmpty(shop.getClosingTime()) &&shop.getClosingTime().length() >= 16) {
				// The dash is added only after an opening time, so a closing time on its own shows
				// without it.
				if(sb.length()>0){
					sb.append("-");
				}
				sb.append(shop.getClosingTime().substring(11, 16));
			}
			openTimeText.setText(sb);
		}
	}

}
