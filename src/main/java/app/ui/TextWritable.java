package app.ui;

import java.io.IOException;
import java.io.Writer;

/**
 * An object that may write its content to a character stream.
 */
public interface TextWritable {
  /**
   * Writes this object to the specified character stream.
   *
   * @param out Character stream in which writes this object.
   * @throws IOException If an I/O error occurs.
   */
  void writeTo(Writer out) throws IOException;

}
