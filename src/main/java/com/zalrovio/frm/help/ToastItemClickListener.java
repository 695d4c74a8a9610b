/*
 * List-item counterpart of ActionHandler, where messages maps a row position to a tip key. On a
 * tap the click arguments are stored. Then either a tip dialog opens, whose buttons lead to
 * onItemConfirmed through ItemIknowListener or ItemConfirmListener, or onItemConfirmed runs at
 * once. The dialog listeners read the position back from these fields.
 */
package com.zalrovio.frm.help;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.dao.ToastDao;
import com.zalrovio.entity.KmToast;
import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.R;

import java.util.HashMap;
import java.util.Map;

public abstract class ToastItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 列表项点击事件，实际处理
     * @param position 点击的列表项的index
     */
    public abstract void onItemConfirmed(int position);

    private Context context;
    /**
     * The constructor replaces this default map with the caller's map.
     */
    Map<Integer, String> messages = new HashMap<Integer, String>();
    ToastDao toastRepo = new ToastDao();
    AdapterView<?> parent = null;
    View view = null;
    /**
     * Read by the dialog listeners after the tap, so it must be set before the dialog appears; a
     * later tap overwrites it.
     */
    int position = 0;
    long id = 0;

    /**
     * 提供实际处理的实现类
     * @param context 页面/Context
     * @param messages 各listitem对应Toast的关键字
     */
    public ToastItemClickListener(Context context, Map<Integer, String> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * 获取提示语
     * @return 对应的提示语
     */
    private String getToastMessage(String key) {
        // Returns "" for a missing record, a zero hasflag or a zero showflag, meaning no tip.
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
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.parent = parent;
        this.view = view;
        this.position = position;
        this.id = id;
        //弹出信息提示
        if(messages.get(position) != null
            &&!"".equals(getToastMessage(messages.get(position)))) {
            new AlertDialogBuilder(context, (byte) 0).setInverseBackground(true)
                    .setMessageText(getToastMessage(messages.get(position)))
                    .setPositiveResButton(R.string.iknow, new ItemIknowListener(this))
                    .setNegativeButtonText("确定", new ItemConfirmListener(this)).show();
        }
        //直接执行方法
        else {
            onItemConfirmed(position);
        }
    }
}
