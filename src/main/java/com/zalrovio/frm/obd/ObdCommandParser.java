package com.zalrovio.frm.obd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * Talks to an ELM327-style OBD adapter: sends a command, reads up to the '>' prompt, and decodes
 * the replies of mode 01 (live data), 03 (stored codes) and 07 (pending codes).
 */
public final class ObdCommandParser {

	/** Sends one command; gives the reply with spaces and line ends removed, e.g. "410C1AF8". */
	public static String execute(String cmd, InputStream in, OutputStream out) throws IOException,
			InterruptedException {
		return read(cmd, in, out).replaceAll("\\s", "");
	}

	private static String read(String cmd, InputStream in, OutputStream out) throws IOException {
		out.write((cmd + "\r").getBytes("US-ASCII"));
		out.flush();
		StringBuilder reply = new StringBuilder();
		for (int c; (c = in.read()) != '>';) {
			if (c == -1) {
				throw new IOException("adapter closed");
			}
			reply.append((char) c);
		}
		return reply.toString();
	}

	/** Resets the adapter (ATZ); gives its greeting. */
	public String reset(InputStream in, OutputStream out) throws IOException, InterruptedException {
		return execute("ATZ", in, out);
	}

	/**
	 * Reads one item: "E_" + a mode 01 PID (e.g. "E_0C"), or "E_A3" / "E_A7" for the stored /
	 * pending fault codes. Keys: RPM, MetricSpeed, MAF, MetricUnit (kPa), Temperature (°C),
	 * KTemperature (K), MilOn, TotalAvailableCodes, Result (fault codes, each followed by "\n").
	 * An item the car does not answer gives no key.
	 */
	public Hashtable<String, Object> queryValues(String item, InputStream in, OutputStream out)
			throws IOException, InterruptedException {
		String pid = item.substring(2).toUpperCase();
		Hashtable<String, Object> values = new Hashtable<String, Object>();
		if (pid.startsWith("A")) {
			String mode = "0" + pid.substring(1);
			StringBuilder codes = new StringBuilder();
			for (String line : read(mode, in, out).split("[\r\n]")) {
				line = line.replaceAll("\\s", "");
				if (!line.startsWith("4" + pid.substring(1))) {
					continue;
				}
				for (int i = 2; i + 4 <= line.length(); i += 4) {
					String code = line.substring(i, i + 4);
					if (!"0000".equals(code)) {
						int first = Integer.parseInt(code.substring(0, 1), 16);
						codes.append("PCBU".charAt(first >> 2)).append(first & 3).append(code.substring(1)).append('\n');
					}
				}
			}
			values.put("Result", codes.toString());
			return values;
		}
		String data = null;
		for (String line : read("01 " + pid, in, out).split("[\r\n]")) {
			line = line.replaceAll("\\s", "").toUpperCase();
			if (line.startsWith("41" + pid)) {
				data = line.substring(4);
				break;
			}
		}
		if (data == null || data.length() < 2) {
			return values;
		}
		int a = Integer.parseInt(data.substring(0, 2), 16);
		int b = data.length() >= 4 ? Integer.parseInt(data.substring(2, 4), 16) : 0;
		if ("01".equals(pid)) {
			values.put("MilOn", Boolean.valueOf((a & 0x80) != 0));
			values.put("TotalAvailableCodes", Integer.valueOf(a & 0x7F));
		} else if ("0C".equals(pid)) {
			values.put("RPM", Integer.valueOf((a * 256 + b) / 4));
		} else if ("0D".equals(pid)) {
			values.put("MetricSpeed", Double.valueOf(a));
		} else if ("10".equals(pid)) {
			values.put("MAF", Double.valueOf((a * 256 + b) / 100d));
		} else if ("0B".equals(pid) || "33".equals(pid)) {
			values.put("MetricUnit", Double.valueOf(a));
		} else if ("05".equals(pid) || "0F".equals(pid) || "46".equals(pid)) {
			values.put("Temperature", Double.valueOf(a - 40));
			values.put("KTemperature", Double.valueOf(a - 40 + 273.15));
		}
		values.put("Result", data);
		return values;
	}

	/** The adapter tells no engine size: a 1.6 l engine at 70 % volumetric efficiency is assumed. */
	private static final double DISPLACEMENT = 1.6, EFFICIENCY = 70;

	/**
	 * Fuel rate in litres per hour, from the air flow (MAF, g/s) or, when maf is -1, from the
	 * manifold pressure (kPa) and the intake temperature (K). The weight and the fuel price that
	 * the link passes do not enter the litres.
	 */
	public double calculateFuelConsumption(int rpm, double map, double maf, double intakeKelvin,
			double weight, double fuelPrice) {
		double air = maf != -1 ? maf
				: rpm * map / intakeKelvin / 120 * EFFICIENCY / 100 * DISPLACEMENT * 28.97 / 8.314;
		// petrol: 14.7 g of air per g of fuel, 740 g per litre
		return air / 14.7 / 740 * 3600;
	}

	/** While moving: { litres per 100 km, litres per hour }. */
	public double[] calculateMotion(int rpm, double speed, double map, double maf, double intakeKelvin,
			double weight, double fuelPrice) {
		double rate = calculateFuelConsumption(rpm, map, maf, intakeKelvin, weight, fuelPrice);
		return new double[] { rate / speed * 100, rate };
	}
}
