// Stands in for what login and a head image change report to the SOAP services: OrderService
// sendPointLoginMes (a point for each login from a device) and MessageService updateMesUser (what
// changed for a user, such as "headimg"), kept in memory.
package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class UserMessageService {
	static final Map<String, Integer> LOGIN_POINTS = new ConcurrentHashMap<String, Integer>();
	static final Map<String, List<String>> UPDATES = new ConcurrentHashMap<String, List<String>>();

	private UserMessageService() {
	}

	static void install() {
		// in1 user id, in2 device id
		ServiceStandIn.soap("sendPointLoginMes", in -> {
			if (!AccountService.USERS.containsKey(in[1])) {
				return "-2";
			}
			LOGIN_POINTS.merge(in[1], 1, Integer::sum);
			return "1";
		});
		// in1 user id, in2 what changed
		ServiceStandIn.soap("updateMesUser", in -> {
			if (!AccountService.USERS.containsKey(in[1]) || in[2] == null || in[2].isEmpty()) {
				return "-2";
			}
			UPDATES.computeIfAbsent(in[1], k -> new CopyOnWriteArrayList<String>()).add(in[2]);
			return "1";
		});
	}
}
