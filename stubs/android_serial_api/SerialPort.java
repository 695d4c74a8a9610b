// Stand-in for the serial port device library: opens the device node as a plain file (no line settings);
// a() reads from it, b() writes to it. A missing or unreadable device throws as the real port does.
package android_serial_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private final FileInputStream in;
    private final FileOutputStream out;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("cannot open " + device);
        }
        in = new FileInputStream(device);
        out = new FileOutputStream(device);
    }

    public InputStream a() {
        return in;
    }

    public OutputStream b() {
        return out;
    }

    public void close() throws IOException {
        in.close();
        out.close();
    }
}
