package support;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONObject;

/**
 * A JSON object for a page or the server: values are put in and written out as JSON text.
 */
public class JsonPayload extends JSONObject {

    public void writeTo(Writer writer) throws IOException {
        writer.write(toString());
    }
}
