package com.zalrovio.frm.roadbook;

/**
 * 行程页面头部和尾部显示隐藏控制枚举
 * 
 * 
 */
public enum PanelVisibility {
    /**
     * 显示
     */
    VISIBLE,
    /**
     * 隐藏
     */
    GONE;

}
