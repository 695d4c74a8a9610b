package com.zalrovio.animation.adapters;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动滚动定时器
 * 进入编辑状态时启动，返回列表时停止
 * 
 */
public final class AutoScrollTimer {
    /** 定时任务的执行间隔 */
    private long period;

    private TimerTask timerTask;

    /** 是否启用 */
    boolean enabled;
    private Timer timer;


    final RouteAdapter adapter;

    /**
     * 构造函数
     * 
     * @param adapter
     */
    public AutoScrollTimer(RouteAdapter adapter) {
        this.adapter = adapter;
        // 初始化7000毫秒
        this.period = 7000L;
        // 设置enabled为true
        this.enabled = true;
    }

    /**
     * 启动定时器
     * 
     */
    public final void start() {
        // A new Timer is created whenever none is running.
        if(this.timer == null) {
            this.timer = new Timer();
        }

        // Cancels any earlier task so repeated start calls never run two page switches at once.
        if(this.timerTask != null) {
            this.timerTask.cancel();
        }
        // 设置定时任务
        this.timerTask = new PageSwitchTask(this);
        // The first switch comes after 7000 ms and then every 7000 ms.
        this.timer.schedule(this.timerTask, this.period, this.period);
    }

    /**
     * 停止定时器
     * 
     */
    protected final void stop() {
        // Cancels the task and the Timer; a later start creates a new Timer.
        if(this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
        if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
