// Stand-in for the serial port device library that links the card terminal. No terminal is attached
// under this host (a host's own serial lines are not the terminal), so opening fails as the real port
// does without its device; a() and b() are the port's streams.
package android_serial_api;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        throw new SecurityException("no terminal on " + device);
    }

    public InputStream a() {
        return null;
    }

    public OutputStream b() {
        return null;
    }

    public void close() throws IOException {
    }
}
