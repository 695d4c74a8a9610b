/*
 * Maps alert keys to raw sound resource ids. The keys are camera type codes ("201" and "350" share
 * a sound), speed values from "20" to "120" in steps of 10, "999", and distance keys from "jl50"
 * to "jl1000" in steps of 50.
 */
package com.zalrovio.frm.driver;

import com.zalrovio.frame.R;

import java.util.HashMap;

final class SoundResMap extends HashMap<String, Integer> {
	
	SoundResMap() {
		put("200", R.raw.xiansu);
		put("201", R.raw.xinhaodeng);
		put("350", R.raw.xinhaodeng);
		put("202", R.raw.lukuang);
		put("203", R.raw.leida);
		put("204", R.raw.danxing);
		put("205", R.raw.feijidongche);
		put("206", R.raw.gaosu);
		put("207", R.raw.gongjiao);
		put("209", R.raw.yidong);
		put("210", R.raw.jinzuo);
		put("211", R.raw.jinyou);
		// Keys are strings, so a speed must be turned into its decimal text before lookup, as 60
		// into "60". A value between steps, such as "65", has no entry and get returns null.
		put("20", R.raw.x20);
		put("30", R.raw.x30);
		put("40", R.raw.x40);
		put("50", R.raw.x50);
		put("60", R.raw.x60);
		put("70", R.raw.x70);
		put("80", R.raw.x80);
		put("90", R.raw.x90);
		put("100", R.raw.x100);
		put("110", R.raw.x110);
		put("120", R.raw.x120);
		put("999", R.raw.chaosu);
		put("jl50", R.raw.jl50);
		put("jl100", R.raw.jl100);
		put("jl150", R.raw.jl150);
		put("jl200", R.raw.jl200);
		put("jl250", R.raw.jl250);
		put("jl300", R.raw.jl300);
		put("jl350", R.raw.jl350);
		put("jl400", R.raw.jl400);
		put("jl450", R.raw.jl450);
		put("jl500", R.raw.jl500);
		put("jl550", R.raw.jl550);
		put("jl600", R.raw.jl600);
		put("jl650", R.raw.jl650);
		put("jl700", R.raw.jl700);
		put("jl750", R.raw.jl750);
		put("jl800", R.raw.jl800);
		put("jl850", R.raw.jl850);
		put("jl900", R.raw.jl900);
		put("jl950", R.raw.jl950);
		put("jl1000", R.raw.jl1000);
	}
}
