/*
 * Loads one list for the repair quote screen from webServiceDao and hands the outcome to the UI
 * thread through activity.handler. Each branch reads a raw string reply and passes "-1" and "-2"
 * through as what -1 and what -2. An empty reply ("anyType{}", "{}" or blank) becomes what -3 in
 * all branches except type 9. A good reply is parsed into the matching list field on the activity,
 * which the thread writes directly, and most branches then post a message whose obj carries
 * showResult. Any exception raised in a branch ends as what -1.
 */
package com.zalrovio.frm.repair;

import android.os.Message;

import com.zalrovio.entity.Bs_br_info;
import com.zalrovio.entity.Bs_fct_info;
import com.zalrovio.entity.Bs_spec_year_info;
import com.zalrovio.entity.Bs_spl_info;
import com.zalrovio.entity.DsClassinf;
import com.zalrovio.entity.KmQuote;
import com.zalrovio.util.JsonUtil;
import com.zalrovio.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one webServiceDao query, chosen by type, off the UI thread and posts the outcome to
 * activity.handler. Type 1 fills fctList and reports what 1. Type 2 fills brList and reports 2.
 * Type 3 fills yearList and reports 3. Type 4 fills splList and reports 4. Types 6 and 7 fill
 * quoteList and report 6. Type 8 fills allClasses and reports 7. Type 9 fills subClasses and
 * reports 8. Type 5 fills allClasses without any message.
 */
final class RepairQueryThread extends Thread
{

    /**
     * param is the argument for the chosen query. It is the parent id for types 2, 3, 4 and 9 and
     * the class filter for type 7, and it is not read by types 1, 5, 6 and 8. The listeners shown
     * here pass null for types 6 and 8.
     */
    public RepairQueryThread(RepairJudgeActivity repairjudgeactivity, int i, String s, boolean flag)
    {
        super();
        activity = repairjudgeactivity;
        type = i;
        param = s;
        showResult = flag;
    }

    // Runs the query chosen by type and posts the outcome to the activity's handler
    public final void run()
    {
        // The message is obtained before the try so that the catch block can still post what -1 on
        // it.
        Message message = activity.handler.obtainMessage();
        try
        {
            int i = type;
            if(i == 1)
            {
                // Type 1 takes no parameter and asks for the complete fctList.
                String result = activity.webServiceDao.findFctList();
                // The reply is compared as text, so the codes "-1" and "-2" reach the handler
                // unchanged as the message code.
                if("-1".equals(result))
                {
                    message.what = -1;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("-2".equals(result))
                {
                    message.what = -2;
                    activity.handler.sendMessage(message);
                    return;
                }
                // Each of these three forms means no data; the reply becomes what -3 and fctList
                // keeps its current contents.
                if("anyType{}".equals(result) || "{}".equals(result) || StringUtils2.isEmpty(result))
                {
                    message.what = -3;
                    activity.handler.sendMessage(message);
                    return;
                }
                // The old list object is emptied before the field is pointed at the newly parsed
                // list, so anything still holding the old object sees it empty.
                activity.fctList.clear();
                activity.fctList = JsonUtil.parseJsonArrayAs(result, Bs_fct_info.class);
                message.what = 1;
                // obj only forwards the flag given to the constructor; every constructor call in
                // the listeners shown here passes true.
                message.obj = Boolean.valueOf(showResult);
                activity.handler.sendMessage(message);
                return;
            }
            if(i == 2)
            {
                // param is the id the br list is filtered by, passed as text.
                String result = activity.webServiceDao.findBrList(param);
                if("-1".equals(result))
                {
                    message.what = -1;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("-2".equals(result))
                {
                    message.what = -2;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("anyType{}".equals(result) || "{}".equals(result) || StringUtils2.isEmpty(result))
                {
                    message.what = -3;
                    activity.handler.sendMessage(message);
                    return;
                }
                activity.brList.clear();
                activity.brList = JsonUtil.parseJsonArrayAs(result, Bs_br_info.class);
                message.what = 2;
                message.obj = Boolean.valueOf(showResult);
                activity.handler.sendMessage(message);
                return;
            }
            if(i == 3)
            {
                // Same reply handling as type 2, with param as the filter for yearList.
                String result = activity.webServiceDao.findSpecList(param);
                if("-1".equals(result))
                {
                    message.what = -1;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("-2".equals(result))
                {
                    message.what = -2;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("anyType{}".equals(result) || "{}".equals(result) || StringUtils2.isEmpty(result))
                {
                    message.what = -3;
                    activity.handler.sendMessage(message);
                    return;
                }
                activity.yearList.clear();
                activity.yearList = JsonUtil.parseJsonArrayAs(result, Bs_spec_year_info.class);
                message.what = 3;
                message.obj = Boolean.valueOf(showResult);
                activity.handler.sendMessage(message);
                return;
            }
            if(i == 4)
            {
                // Same reply handling again, with param as the filter for splList.
                String result = activity.webServiceDao.findSplList(param);
                if("-1".equals(result))
                {
                    message.what = -1;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("-2".equals(result))
                {
                    message.what = -2;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("anyType{}".equals(result) || "{}".equals(result) || StringUtils2.isEmpty(result))
                {
                    message.what = -3;
                    activity.handler.sendMessage(message);
                    return;
                }
                activity.splList.clear();
                activity.splList = JsonUtil.parseJsonArrayAs(result, Bs_spl_info.class);
                message.what = 4;
                message.obj = Boolean.valueOf(showResult);
                activity.handler.sendMessage(message);
                return;
            }
            if(i == 5)
            {
                // Type 5 makes the same request as type 8, but a good reply posts nothing, so it
                // only fills allClasses; error and empty replies still post -1, -2 or -3.
                String result = activity.webServiceDao.findFirstLevelClassList();
                if("-1".equals(result))
                {
                    message.what = -1;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("-2".equals(result))
                {
                    message.what = -2;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("anyType{}".equals(result) || "{}".equals(result) || StringUtils2.isEmpty(result))
                {
                    message.what = -3;
                    activity.handler.sendMessage(message);
                    return;
                }
                // Loaded silently, no message on success
                activity.allClasses.clear();
                activity.allClasses = JsonUtil.parseJsonArrayAs(result, DsClassinf.class);
                return;
            }
            if(i == 6)
            {
                // Type 6 reads its inputs from the screen when the thread runs: the fct_id of the
                // spnFct row, the cxid of the spnBr row and the edtProject text. The spinner
                // positions index fctList and brList directly, so a position past either list's
                // end throws and ends as what -1.
                String result = activity.webServiceDao.findQuoteList((new StringBuilder(String.valueOf(((Bs_fct_info)activity.fctList.get(activity.spnFct.getSelectedItemPosition())).getFct_id()))).toString(), ((Bs_br_info)activity.brList.get(activity.spnBr.getSelectedItemPosition())).getCxid(), (new StringBuilder()).append(activity.edtProject.getText()).toString());
                if("-1".equals(result))
                {
                    message.what = -1;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("-2".equals(result))
                {
                    message.what = -2;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("anyType{}".equals(result) || "{}".equals(result) || StringUtils2.isEmpty(result))
                {
                    message.what = -3;
                    activity.handler.sendMessage(message);
                    return;
                }
                new HashMap();
                activity.quoteList.clear();
                activity.checkedStates.clear();
                // The reply is a JSON object in which "quoteList" holds the KmQuote array as a
                // string, and "high" and "low" hold the price range.
                Map map = JsonUtil.jsonToMap(result);
                activity.quoteList = JsonUtil.parseJsonArrayAs((String)map.get("quoteList"), KmQuote.class);
                // A fresh load starts with checkAll true and checkedStates emptied, so per-row
                // choices from the previous search do not carry over.
                activity.checkAll = true;
                // Prices stay "0.0" when high or low is missing or empty. Otherwise the value is
                // parsed as a double, e.g. "120.5" gives 120.5, and is formatted with priceFormat.
                // A non-numeric value throws and ends as what -1, after quoteList has already been
                // replaced.
                activity.highPrice = "0.0";
                activity.lowPrice = "0.0";
                if(!StringUtils2.isEmpty((String)map.get("high")))
                    activity.highPrice = (new StringBuilder(String.valueOf(activity.priceFormat.format(Double.parseDouble((String)map.get("high")))))).toString();
                if(!StringUtils2.isEmpty((String)map.get("low")))
                    activity.lowPrice = (new StringBuilder(String.valueOf(activity.priceFormat.format(Double.parseDouble((String)map.get("low")))))).toString();
                message.what = 6;
                message.obj = Boolean.valueOf(showResult);
                activity.handler.sendMessage(message);
                return;
            }
            if(i == 7)
            {
                // Type 7 sends the spnFct row's fct_name without its first two characters (for
                // "ABCD" it sends "CD"), the spnBr row's br_name, and param.
                // SubmitRepairClickListener builds param as the class id between commas. A name
                // shorter than two characters throws and ends as what -1.
                String result = activity.webServiceDao.findQuoteListByClass(((Bs_fct_info)activity.fctList.get(activity.spnFct.getSelectedItemPosition())).getFct_name().substring(2), ((Bs_br_info)activity.brList.get(activity.spnBr.getSelectedItemPosition())).getBr_name(), param);
                if("-1".equals(result))
                {
                    message.what = -1;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("-2".equals(result))
                {
                    message.what = -2;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("anyType{}".equals(result) || "{}".equals(result) || StringUtils2.isEmpty(result))
                {
                    message.what = -3;
                    activity.handler.sendMessage(message);
                    return;
                }
                new HashMap();
                activity.quoteList.clear();
                activity.checkedStates.clear();
                Map map = JsonUtil.jsonToMap(result);
                activity.quoteList = JsonUtil.parseJsonArrayAs((String)map.get("quoteList"), KmQuote.class);
                activity.highPrice = "0.0";
                activity.lowPrice = "0.0";
                activity.checkAll = true;
                if(!StringUtils2.isEmpty((String)map.get("high")))
                    activity.highPrice = (new StringBuilder(String.valueOf(activity.priceFormat.format(Double.parseDouble((String)map.get("high")))))).toString();
                if(!StringUtils2.isEmpty((String)map.get("low")))
                    activity.lowPrice = (new StringBuilder(String.valueOf(activity.priceFormat.format(Double.parseDouble((String)map.get("low")))))).toString();
                message.what = 6;
                message.obj = Boolean.valueOf(showResult);
                activity.handler.sendMessage(message);
                return;
            }
            if(i == 8)
            {
                // DeviceClassClickListener starts this type when allClasses is empty or its first
                // entry is null.
                String result = activity.webServiceDao.findFirstLevelClassList();
                if("-1".equals(result))
                {
                    message.what = -1;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("-2".equals(result))
                {
                    message.what = -2;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("anyType{}".equals(result) || "{}".equals(result) || StringUtils2.isEmpty(result))
                {
                    message.what = -3;
                    activity.handler.sendMessage(message);
                    return;
                }
                activity.allClasses.clear();
                activity.allClasses = JsonUtil.parseJsonArrayAs(result, DsClassinf.class);
                message.what = 7;
                message.obj = Boolean.valueOf(showResult);
                activity.handler.sendMessage(message);
                return;
            }
            if(i == 9)
            {
                // param is the id of the class picked in ClassListPickListener's dialog; the reply
                // lists the classes under it.
                String result = activity.webServiceDao.findAllDsClassList(param);
                if("-1".equals(result))
                {
                    message.what = -1;
                    activity.handler.sendMessage(message);
                    return;
                }
                if("-2".equals(result))
                {
                    message.what = -2;
                    activity.handler.sendMessage(message);
                    return;
                }
                // An empty answer still reports an (empty) sub-class list
                if("anyType{}".equals(result) || "{}".equals(result) || StringUtils2.isEmpty(result))
                {
                    // subClasses keeps its old list object, emptied, so no rows from the
                    // previously picked class remain.
                    activity.subClasses.clear();
                    message.what = 8;
                    message.obj = Boolean.valueOf(showResult);
                    activity.handler.sendMessage(message);
                    return;
                }
                activity.subClasses.clear();
                activity.subClasses = JsonUtil.parseJsonArrayAs(result, DsClassinf.class);
                message.what = 8;
                message.obj = Boolean.valueOf(showResult);
                activity.handler.sendMessage(message);
            }
        }
        catch(Exception exception)
        {
            // Any failure, whether from the service call, JSON parsing, a cast or a list index, is
            // reported the same way as a "-1" reply.
            exception.printStackTrace();
            message.what = -1;
            activity.handler.sendMessage(message);
        }
    }

    final RepairJudgeActivity activity;
    /**
     * Not read by run itself; it is only copied into message.obj.
     */
    private boolean showResult;
    /**
     * Selects the branch in run; a value outside 1 to 9 makes run finish without posting anything.
     */
    private int type;
    private String param;
}
