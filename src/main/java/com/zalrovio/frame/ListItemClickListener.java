/*
 * Handles taps on the route list. Rows whose id is 0 or -1 are ignored. Any other tap makes that
 * route the current one, clears the flags of all other routes, toggles the tapped route's open
 * flag and refreshes the adapter.
 */
package com.zalrovio.frame;

import android.view.View;
import android.widget.AdapterView;

import com.zalrovio.entity.Cs_car_route;

final class ListItemClickListener implements AdapterView.OnItemClickListener
{
    final PublicActivity activity;
    ListItemClickListener(PublicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View cardView, int position, long id)
    {
        // The tap position indexes routes directly, so the adapter rows must match routes one to
        // one.
        Cs_car_route route = (Cs_car_route) activity.routes.get(position);
        if (route.getId().equals("0") || route.getId().equals("-1"))
        {
            return;
        }
        else
        {
            // Clears the current and open flags on every other route, compared by identity, so at
            // most one route stays current and open.
            for (int j = 0; j < activity.routes.size(); j++)
            {
                Cs_car_route carmanRoute = (Cs_car_route) activity.routes.get(j);
                if (route != carmanRoute)
                {
                    carmanRoute.setIsNow(0);
                    carmanRoute.setIsOpen(0);
                }
            }
            if (!route.getId().equals("0") && !route.getId().equals("-1"))
            {
                route.setIsNow(1);
                // Tapping the open route again closes it but leaves it current: isOpen goes from 1
                // to 0 while isNow stays 1.
                if (route.getIsOpen() == 0)
                {
                    route.setIsOpen(1);
                }
                else
                {
                    route.setIsOpen(0);
                }
                activity.defaultId = route.getId();
            }
            // Stores the tapped row view on the activity before the refresh redraws the list.
            activity.selectedView = cardView;
            activity.routeAdapter.notifyDataSetChanged();
        }
    }
}
