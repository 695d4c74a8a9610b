// Stands in for the navigation SDK's RGFSMTable (not served by Maven Central): names of the
// guidance state machine's events.
package com.baidu.navisdk.ui.routeguide.fsm;

public class RGFSMTable {
	public interface FsmEvent {
		String BTN_CLICK_2D3D = "[2D3D]\u6309\u94ae\u70b9\u51fb";
		String MSG_QUIT = "[\u9000\u51fa]\u6d88\u606f";
	}
}
