package com.zalrovio.frm.help;

import android.content.Context;
import android.view.View;

import com.zalrovio.dao.ToastDao;
import com.zalrovio.entity.KmToast;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;

public abstract class ActionHandler implements View.OnClickListener {
    /**
     * 按钮点击事件，实际处理
     */
    public abstract void onProceed();

    private Context context;
    /**
     * key and toastRepo are package-visible so ToastIknowListener can hide this tip.
     */
    String key;
    ToastDao toastRepo = new ToastDao();
    /**
     * Holds the view of the latest click, set before onProceed can run.
     */
    View clickedView = null;


    /**
     * 提供实际处理的实现类
     * @param context 页面/Context
     * @param key toast的关键字
     */
    public ActionHandler(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    /**
     * 获取提示语
     * @return 对应的提示语
     */
    private String getToastMessage() {
        // A missing record, a zero hasflag or a zero showflag each yield "", which onClick reads
        // as no tip.
        KmToast toast = toastRepo.findToastByName(key);
        //如果表中无key记来，返回空字符串
        if(toast == null) {
            return "";
        }
        //如果标记内容为无信息但，返回空字符串
        else if(toast.getHasflag() == 0) {
            return "";
        }
        //如果显示标志为不显示，返回空字符串
        else if(toast.getShowflag() == 0) {
            return "";
        }
        return toast.getContent();
    }

    @Override
    public final void onClick(View view) {
        clickedView = view;
        //弹出信息提示
        if(!"".equals(getToastMessage())) {
            // The tip is looked up again for the message text, so the table is queried twice per
            // click.
            new AlertDialogBuilder(context, (byte) 0).setInverseBackground(true)
                    .setMessageText(getToastMessage())
                    .setPositiveResButton(R.string.iknow, new ToastIknowListener(this))
                    .setNegativeButtonText("确定", new ToastConfirmListener(this)).show();
        }
        //直接执行方法
        else {
            onProceed();
        }
    }
}
