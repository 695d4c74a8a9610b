package com.zalrovio.frm.map;

import com.zalrovio.frm.myactivity.KMOtherActivity;

/**
 * 路线/地点搜索框页面：地图页和选点页以 flag、startOrendDialogFlag、map 等参数打开它
 */
public class SearchDialogActivity extends KMOtherActivity {
}
