/*
 * Declares a destination that takes bytes from a Buffer and can be flushed and closed, with a
 * Timeout governing its operations.
 */
package bytes;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
  void write(Buffer source, long byteCount) throws IOException;
  void flush() throws IOException;
  Timeout timeout();
  void close() throws IOException;
}
