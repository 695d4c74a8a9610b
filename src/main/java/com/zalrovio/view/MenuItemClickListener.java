/*
 * Dismisses a PopupHelper menu and then acts on the clicked item by view id. Id 1 opens the route
 * map and id 2 shows the delete dialog, each for the menu's menuType; other ids do nothing
 * further.
 */
package com.zalrovio.view;

import android.view.View;

import com.zalrovio.frame.AlertDialogBuilder;
import com.zalrovio.frame.PublicActivity;

final class MenuItemClickListener implements View.OnClickListener {
	final PopupHelper menu;

	MenuItemClickListener( PopupHelper menu ) {
		this.menu = menu;
	}

	public final void onClick( View v ) {
		this.menu.dismiss( );
    	new AlertDialogBuilder( (PublicActivity)this.menu.context ).setFlagIcon( );
    	switch( v.getId( ) ) {
    		case 1: {
    			this.menu.dataAdapter.openRouteMap( this.menu.menuType );
    			break;
    		}
    		case 2: {
    			this.menu.dataAdapter.showDeleteDialog( this.menu.menuType );
    			break;
    		}
    	}
	}
}
