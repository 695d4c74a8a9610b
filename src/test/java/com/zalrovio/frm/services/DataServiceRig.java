package com.zalrovio.frm.services;


import com.zalrovio.MainLooperWait;

import com.zalrovio.entity.User_setting;
import com.zalrovio.frame.ExitApplication;
import com.zalrovio.frm.bluetooth.CarState;
import com.zalrovio.frm.bluetooth.ObdLink;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

import standin.ObdAdapter;

/** Starts the data service as the home screen does, linked to the adapter stand-in over Bluetooth. */
public final class DataServiceRig {
	private DataServiceRig() {
	}

	/** Returns once the link is up and the service polls the car (connect state 2). */
	public static ServiceController<KmDataService> start(ObdAdapter car) throws Exception {
		ObdLink.pair(car);
		ExitApplication.getInstance().setUserSetting(new User_setting());
		ExitApplication.getInstance().getRouteHelper().setConnectState(0);
		ServiceController<KmDataService> service = Robolectric.buildService(KmDataService.class).create();
		// the service's waits between polls and retries, shortened
		service.get().timeout = 10;
		service.get().shortDelay = 10;
		service.get().longDelay = 10;
		service.startCommand(0, 1);
		waitFor(() -> ExitApplication.getInstance().getRouteHelper().getConnectState() == 2);
		return service;
	}

	/**
	 * Destroys the service and ends the threads it left polling: they share the one adapter link
	 * with the next test's service.
	 */
	public static void stop(ServiceController<KmDataService> service) throws InterruptedException {
		service.destroy();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof PollingThread || t instanceof ObdInitThread) {
				t.interrupt();
				t.join(5000);
			}
		}
		leaveCarUnlinked();
	}

	/** The car state is the app's one shared object: later tests start from an unlinked car. */
	public static void leaveCarUnlinked() {
		CarState car = ExitApplication.getInstance().getRouteHelper();
		car.setConnectState(0);
		car.setPrompted(false);
		car.setErrorCodes("");
	}

	/** Runs the main looper until the app's threads have brought the condition about. */
	public static void waitFor(BooleanSupplier condition) {
		MainLooperWait.until(condition, 20000);
	}
}
