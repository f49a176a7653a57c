package com.quarenex.smartshinhan.framework.net;

import com.lordara.android.sfilter.client.SHTTPResponseHandler;
import com.quarenex.smartshinhan.MainNewActivity;
import com.quarenex.smartshinhan.enhancement.def.ActivityTransitionManager;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import support.ContentItem;
import support.JsonPayload;
import support.StorageManager;
import support.StringDecoder;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class CSConnectionManager$3
  implements SHTTPResponseHandler
{
  // Counters changed by integrity checks; they do not affect how a response is handled.
  public static int expectedCheck;
  public static int stepOffset = 1;
  public static int stepState = 42;
  public static int modulus = 2;
  final CSConnectionManager this$0;

  CSConnectionManager$3(CSConnectionManager manager) {
      int savedState = stepState;
      int savedOffset = stepOffset;
      if ((stepState + stepOffset) * stepState % baseModulus() != expectedCheck) {
          stepState = stateSeed();
          expectedCheck = stateSeed();
          int current = stepState;
          if (current * (stepOffset + current) % modulus != 0) {
              stepState = 16;
              expectedCheck = 91;
          }
      }
      if ((savedState + savedOffset) * stepState % baseModulus() != baseCheck()) {
          int current = stepState;
          if (current * (stepOffset + current) % modulus != 0) {
              stepState = 27;
              stepOffset = stateSeed();
          }
          stepState = stateSeed();
          stepOffset = stateSeed();
      }
      this$0 = manager;
      int current = stepState;
      if (current * (stepOffset + current) % modulus != 0) {
          stepState = stateSeed();
          stepOffset = stateSeed();
      }
  }

  public static int stateSeed() {
      return 40;
  }

  public static int baseCheck() {
      return 0;
  }

  public static int baseModulus() {
      return 2;
  }

  @Override
  public void handleError(HttpRequest request, Throwable throwable) {}

  @Override
  public void handleResponse(HttpRequest request, HttpResponse response)
  {
      int times = 3;
      try {
          String currResStr = EntityUtils.toString(response.getEntity(),
                  StringDecoder.decode("", '\u00f9', '\u0006'));
          JSONObject root = new JSONObject(currResStr);
          String result = root.getString(StringDecoder.decodeShifted("", 'h', '\u007f', '\0'));
          if (!result.equals(StringDecoder.decode("", '\u00ad', '\u0006'))) {
              return;
          }

          String jsString = root.getString(StringDecoder.decode("", '\u00ea', '\u0006'));
          JSONObject json = new JSONObject(jsString);
          String token = json.getString(StringDecoder.decode("", '@', '\u0001'));
          String conn_type = json.getString(StringDecoder.decodeShifted("", 'Q', '\u00bc', '\u0002'));
          String key = json.getString(StringDecoder.decode("", '%', '\u0001'));

          // Each loop below ends with the exception it provokes.
          stepState = 77;
          try {
              while (true) {
                  ((String) null).length();
              }
          } catch (Exception ex) {
              stepState = stateSeed();
              try {
                  while (true) {
                      times /= 0;
                  }
              } catch (Exception ee) {
                  stepState = 96;
              }
          }

          String version = json.getString(StringDecoder.decodeShifted("", '\u00fc', '^', '\u0001'));
          String data_size = json.getString(StringDecoder.decode("", '\u009b', '\u0004'));
          StringDecoder.decode("", 'w', '\u0001');

          String cmd;
          try {
              cmd = json.getString(StringDecoder.decodeShifted("", '\u00c8', '\u00f0', '\u0002'));
          } catch (JSONException ee) {
              cmd = StringDecoder.decode("", 'H', '\u0005');
          }

          int seed = stateSeed();
          if (seed * (stepOffset + seed) % modulus != 0) {
              stepState = stateSeed();
              expectedCheck = stateSeed();
          }

          String content = json.getString(StringDecoder.decode("", '\u0093', '\u0005'));
          if (StorageManager.getInstance().getDatabase()
                  .insertEntry(token, conn_type, key, version, data_size, content) <= -1L) {
              return;
          }

          int product = (stepState + stepOffset) * stepState;
          int current = stepState;
          if (current * (stepOffset + current) % modulus != 0) {
              stepState = 84;
              expectedCheck = stateSeed();
          }
          if (product % modulus != expectedCheck) {
              stepState = 56;
              expectedCheck = 66;
          }

          JsonPayload query = new JsonPayload();
          query.put(StringDecoder.decode("", '\u00e6', '\0'), token);
          StringWriter writer = new StringWriter();

          if ((stepState + stepOffset) * stepState % modulus != expectedCheck) {
              stepState = 85;
              expectedCheck = stateSeed();
          }

          try {
              query.writeTo(writer);
          } catch (IOException ie) {
              if ((stateSeed() + stepOffset) * stateSeed() % modulus != expectedCheck) {
                  stepState = stateSeed();
                  expectedCheck = stateSeed();
              }
              ie.printStackTrace();
          }

          String infoStr = writer.toString();
          ArrayList<ContentItem> listData = new ArrayList<ContentItem>();
          ContentItem item = new ContentItem();
          item.setName(StringDecoder.decode("", 'f', '\0'));
          item.setTitle(infoStr);
          listData.add(item);

          if (cmd.equals(StringDecoder.decodeShifted("", 'S', 'F', '\u0003'))) {
              ActivityTransitionManager.goHtml(StringDecoder.decode("", '%', '\u0005'),
                      MainNewActivity.getInstance().thisActivity,
                      listData);
              return;
          }

          String otherCmd = StringDecoder.decode("", '\u009e', '\u0001');
          current = stepState;
          if (current * (stepOffset + current) % baseModulus() != 0) {
              stepState = 92;
              expectedCheck = stateSeed();
          }

          if (cmd.equals(otherCmd)) {
              ActivityTransitionManager.goHtml(StringDecoder.decode("", 'h', '\u0003'),
                      MainNewActivity.getInstance().thisActivity,
                      listData);
              return;
          }

          ActivityTransitionManager.goHtml(StringDecoder.decode("", '\u00f9', '\u0004'),
                  MainNewActivity.getInstance().thisActivity,
                  listData);
      } catch (JSONException ee) {
          if ((stepState + stepOffset) * stepState % modulus != expectedCheck) {
              stepState = stateSeed();
              expectedCheck = stateSeed();
          }
          ee.printStackTrace();
      } catch (Exception e) {
          e.printStackTrace();
      }
  }
}
