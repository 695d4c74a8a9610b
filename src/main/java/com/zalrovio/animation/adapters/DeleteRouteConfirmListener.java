/*
 * Confirm button of the route delete dialog. It removes the route from the DAO using its id and
 * cloud state, drops it from adapter.routes at the captured position, reloads routes when two
 * remain, refreshes the list and scrolls to the entry above. The position must still point to the
 * same route when the click arrives.
 */
package com.zalrovio.animation.adapters;

import android.content.DialogInterface;

import com.zalrovio.entity.Cs_car_route;
import com.zalrovio.frame.PublicActivity;

final class DeleteRouteConfirmListener implements DialogInterface.OnClickListener {
    final RouteAdapter adapter;
    private final Cs_car_route route;
    private final int position;

    DeleteRouteConfirmListener(RouteAdapter adapter, Cs_car_route route, int position) {
        super();
        this.adapter = adapter;
        this.route = route;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RouteAdapter adapter = this.adapter;
        // 从数据库中删除行程
        adapter.carRouteDao.remove(this.route.getId(), this.route.getCloud_state());

        // 删除本地对应的行程
        adapter.routes.remove(this.position);

        // 剩余条数为2时重新加载行程
        if(adapter.routes.size() == 2) {
            ((PublicActivity)adapter.context).loadRoutes();
        }

        // 更新适配器
        adapter.notifyDataSetChanged();
        // Deleting the entry at position 0 leaves the scroll position unchanged.
        if(this.position - 1 >= 0) {
            ((PublicActivity)adapter.context).listView.setSelection(this.position - 1);
        }
    }
}
