// Stands in for what the road books call on the forum server's PHP API (kifacetwo.php acts
// threadpost, threadtotal, changeforum, deletethread, editethread, editepost, hidepost,
// deletelaterpost, and getisappshareforum: the boards a road book can be shared to) and on the
// SOAP services (PostPicService uploadPicList2, OrderService sendPointOtherMes): forum threads and
// their posts, the boards, uploaded pictures and activity points kept in memory. Thread and post
// ids come from one counter, so they are numbers that grow, as the app compares them.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class RoadBookService {
	private static final Gson GSON = new Gson();
	private static final AtomicInteger IDS = new AtomicInteger(1000);
	/** Forum threads by tid. */
	public static final Map<String, ForumThread> THREADS = new ConcurrentHashMap<String, ForumThread>();
	/** Uploaded pictures (base64 JPEG) by the address answered for them. */
	public static final Map<String, String> PICTURES = new ConcurrentHashMap<String, String>();
	/** The boards a road book can be shared to: fid and name of each. */
	public static final List<Map<String, String>> BOARDS = new CopyOnWriteArrayList<Map<String, String>>();
	/** Activity points by user id and menu name. */
	public static final Map<String, Integer> POINTS = new ConcurrentHashMap<String, Integer>();

	/** A forum thread: its board, author, title, and posts in order (the first is the thread's). */
	public static final class ForumThread {
		public String fid;
		public final String author;
		public String title;
		public final List<Post> posts = new ArrayList<Post>();

		ForumThread(String fid, String author, String title) {
			this.fid = fid;
			this.author = author;
			this.title = title;
		}
	}

	/** A post: its id, author, text, time (seconds) and hidden flag. */
	public static final class Post {
		public final String pid;
		public final String author;
		public String content;
		public final long time;
		public boolean hidden;

		Post(String author, String content, long time) {
			this.pid = String.valueOf(IDS.incrementAndGet());
			this.author = author;
			this.content = content;
			this.time = time;
		}
	}

	private RoadBookService() {
	}

	static void install() {
		ServiceStandIn.forum("threadpost", RoadBookService::post);
		// the board list, as text in the answer's value
		ServiceStandIn.forum("getisappshareforum", p -> BOARDS.isEmpty() ? code("00041")
				: GSON.toJson(Map.of("code", "00040", "value", GSON.toJson(BOARDS))));
		ServiceStandIn.forum("threadtotal", p -> {
			ForumThread t = THREADS.get(String.valueOf(p.get("tid")));
			if (t == null) {
				return code("00039");
			}
			long from = Long.parseLong(p.get("starttime")), to = Long.parseLong(p.get("endtime"));
			int total = 0;
			for (Post post : t.posts) {
				// reviews are the posts of other users since the last look
				if (!post.author.equals(t.author) && post.time > from && post.time <= to) {
					total++;
				}
			}
			return "{\"code\":\"00037\",\"total\":\"" + total + "\"}";
		});
		ServiceStandIn.forum("changeforum", p -> {
			ForumThread t = own(p.get("tid"), p.get("username"));
			if (t == null || empty(p.get("newfid"))) {
				return code("00062");
			}
			t.fid = p.get("newfid");
			return code("00061");
		});
		ServiceStandIn.forum("deletethread", p -> THREADS.remove(String.valueOf(p.get("tid"))) != null
				? code("00035") : code("00036"));
		ServiceStandIn.forum("editethread", p -> {
			ForumThread t = own(p.get("tid"), p.get("username"));
			if (t == null || empty(p.get("title"))) {
				return code("00026");
			}
			t.title = p.get("title");
			t.posts.get(0).content = p.get("content");
			return code("00025");
		});
		ServiceStandIn.forum("editepost", p -> {
			Post post = ownPost(p.get("pid"), p.get("username"));
			if (post == null) {
				return code("00026");
			}
			post.content = p.get("content");
			return code("00025");
		});
		ServiceStandIn.forum("hidepost", p -> {
			Post post = ownPost(p.get("pid"), p.get("username"));
			if (post == null) {
				return code("00066");
			}
			post.hidden = "1".equals(p.get("flag"));
			return code("00065");
		});
		ServiceStandIn.forum("deletelaterpost", p -> {
			ForumThread t = own(p.get("tid"), p.get("username"));
			if (t == null || empty(p.get("pid"))) {
				return code("00070");
			}
			int from = Integer.parseInt(p.get("pid"));
			for (Iterator<Post> it = t.posts.iterator(); it.hasNext();) {
				Post post = it.next();
				if (Integer.parseInt(post.pid) >= from && post != t.posts.get(0)) {
					it.remove();
				}
			}
			return code("00069");
		});
		ServiceStandIn.soap("uploadPicList2", in -> {
			Map<String, String> pics = GSON.fromJson(in[2], new TypeToken<Map<String, String>>() {
			}.getType());
			if (empty(in[1]) || pics == null) {
				return "-1";
			}
			Map<String, String> urls = new LinkedHashMap<String, String>();
			for (Map.Entry<String, String> e : pics.entrySet()) {
				if (!empty(e.getValue())) {
					String url = "http://pic.sample.example/roadbook/" + in[1] + "/" + IDS.incrementAndGet()
							+ "_" + e.getKey();
					PICTURES.put(url, e.getValue());
					urls.put(e.getKey(), url);
				}
			}
			return GSON.toJson(urls);
		});
		ServiceStandIn.soap("sendPointOtherMes", in -> {
			if (empty(in[1]) || empty(in[3])) {
				return "-1";
			}
			POINTS.merge(in[1] + "/" + in[3], 1, Integer::sum);
			return "1";
		});
	}

	/** A new thread (no tid) or a reply to thread tid, by username. */
	private static String post(Map<String, String> p) {
		String user = p.get("username");
		if (empty(user) || empty(p.get("content"))) {
			return code("00013");
		}
		long now = System.currentTimeMillis() / 1000L;
		if (empty(p.get("tid"))) {
			if (empty(p.get("title")) || empty(p.get("fid"))) {
				return code("00013");
			}
			String tid = String.valueOf(IDS.incrementAndGet());
			ForumThread t = new ForumThread(p.get("fid"), user, p.get("title"));
			t.posts.add(new Post(user, p.get("content"), now));
			THREADS.put(tid, t);
			return "{\"code\":\"00012\",\"tid\":\"" + tid + "\"}";
		}
		ForumThread t = THREADS.get(p.get("tid"));
		if (t == null) {
			return code("00013");
		}
		Post post = new Post(user, p.get("content"), now);
		t.posts.add(post);
		return "{\"code\":\"00012\",\"pid\":\"" + post.pid + "\"}";
	}

	private static ForumThread own(String tid, String user) {
		ForumThread t = tid == null ? null : THREADS.get(tid);
		return t != null && t.author.equals(user) ? t : null;
	}

	private static Post ownPost(String pid, String user) {
		for (ForumThread t : THREADS.values()) {
			for (Post post : t.posts) {
				if (post.pid.equals(pid)) {
					return post.author.equals(user) ? post : null;
				}
			}
		}
		return null;
	}

	private static String code(String code) {
		return "{\"code\":\"" + code + "\"}";
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}
}
