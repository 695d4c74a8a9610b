// Stands in for the photo methods of the app's SOAP services: UpPhoto (a photo with its place,
// time and words sent from the "my photo" screen) and uploadPicListBackup, the backup of
// PostPicService's uploadPicList2 (RoadBookService): a batch of pictures, each stored and answered
// with the address it can be fetched from. Photos and pictures are kept in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PhotoService {
	private static final Gson GSON = new Gson();
	/** Photos sent with UpPhoto: { user id, address, time, words, byte count }. */
	public static final List<String[]> PHOTOS = new CopyOnWriteArrayList<String[]>();
	/** Pictures uploaded to the backup service, by the address the answer gives for them. */
	public static final Map<String, byte[]> PICTURES = new ConcurrentHashMap<String, byte[]>();
	/** The address of each backed-up picture, by user id + "/" + the name it was sent under. */
	public static final Map<String, String> BACKUP_NAMES = new ConcurrentHashMap<String, String>();

	private PhotoService() {
	}

	static void install() {
		// in0 user id, in1 the JPEG as base64, in2 place, in3 time, in4 words: the user's photo count
		ServiceStandIn.soap("UpPhoto", in -> {
			byte[] jpeg = decode(in[1]);
			if (in[0] == null || jpeg == null) {
				return "-1";
			}
			PHOTOS.add(new String[] { in[0], in[2], in[3], in[4], String.valueOf(jpeg.length) });
			int count = 0;
			for (String[] p : PHOTOS) {
				count += p[0].equals(in[0]) ? 1 : 0;
			}
			return String.valueOf(count);
		});
		ServiceStandIn.soap("uploadPicListBackup", in -> pictures(in, "http://api1.example:8011/pic/"));
	}

	/** in1 user id, in2 a JSON object of key -> base64 JPEG: a JSON object of key -> address. */
	private static String pictures(String[] in, String base) {
		if (in.length < 3 || in[1] == null || in[2] == null) {
			return "-1";
		}
		Map<String, String> sent = GSON.fromJson(in[2], new TypeToken<Map<String, String>>() {
		}.getType());
		Map<String, String> answer = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : sent.entrySet()) {
			byte[] jpeg = decode(e.getValue());
			if (jpeg != null) {
				String url = base + in[1] + "/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
				PICTURES.put(url, jpeg);
				BACKUP_NAMES.put(in[1] + "/" + e.getKey(), url);
				answer.put(e.getKey(), url);
			}
		}
		return GSON.toJson(answer);
	}

	private static byte[] decode(String base64) {
		if (base64 == null || base64.length() == 0) {
			return null;
		}
		try {
			return Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
