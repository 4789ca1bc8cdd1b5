/*
 * Stand-in for the carriers' pay service (the platform's pay dialog and its event counter), which
 * is not part of this project. It takes no payment: sendMessage answers unpaid through
 * GMessage.fail(). Only a test may set isPaid to make it answer through GMessage.success().
 */
package com.sg.cyvidex.desktop;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GMessage;

import java.util.HashMap;
import java.util.Map;

public class GPayStandIn implements GMain.GDialog {
	public boolean isPaid;
	public int lastIndex = -1;
	public final Map<String, Integer> eventCount = new HashMap<String, Integer>();

	@Override
	public void sendMessage(int index) {
		lastIndex = index;
		if (isPaid) {
			GMessage.success();
		} else {
			GMessage.fail();
		}
	}

	@Override
	public void getEventCount(String name) {
		eventCount.merge(name, 1, Integer::sum);
	}
}
