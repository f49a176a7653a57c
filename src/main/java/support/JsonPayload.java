package support;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONObject;

/**
 * 페이지나 서버에 넘길 JSON 객체: 값을 넣고 JSON 글로 써 낸다.
 */
public class JsonPayload extends JSONObject {

    public void writeTo(Writer writer) throws IOException {
        writer.write(toString());
    }
}
