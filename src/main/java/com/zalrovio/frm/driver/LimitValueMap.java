/*
 * Maps each multiple of 50 from 50 to 1000, as a Long key, to the same number as an Integer. Any
 * other key, such as 75L or an Integer 50, returns null.
 */
package com.zalrovio.frm.driver;

import java.util.HashMap;

final class LimitValueMap extends HashMap<Long, Integer> {
	
	LimitValueMap() {
		put(50L, 50);
		put(100L, 100);
		put(150L, 150);
		put(200L, 200);
		put(250L, 250);
		put(300L, 300);
		put(350L, 350);
		put(400L, 400);
		put(450L, 450);
		put(500L, 500);
		put(550L, 550);
		put(600L, 600);
		put(650L, 650);
		put(700L, 700);
		put(750L, 750);
		put(800L, 800);
		put(850L, 850);
		put(900L, 900);
		put(950L, 950);
		put(1000L, 1000);
	}
}
