/*
 * Turns a decoded ZXing barcode Result into a ResultHandler for an Activity. makeResultHandler
 * first runs parity checks on the public static counters, then calls parseResult, which runs
 * similar checks before delegating to ResultParser. It returns a TextResultHandler holding the
 * activity, the parsed result and the raw result. The counters are shared static state that any
 * caller can change.
 */
package kr.co.sellefen.wiseportal.library.barcode.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * finding a handler for a decoded barcode result.
 *
 */
public final class ResultHandlerFactory {

  // Counters mixed by the arithmetic checks below; they do not affect the returned handler.
  public static int offsetA = 1;

  public static int offsetB = 75;

  /**
   * Starts at the int default 0, which the checks treat as the expected remainder: with offsetB 75
   * and offsetA 1, (75 + 1) * 75 = 5700 and 5700 % 2 = 0, so the checks match and nothing is
   * reassigned.
   */
  public static int checkValue;

  public static int modulus = 2;

  /**
   * Being private, this constructor keeps outside code from creating instances, so the class is
   * used only through its static methods.
   */
  private ResultHandlerFactory() {
    if ((offsetB + offsetA) * offsetB % defaultModulus() != checkValue) {
      offsetB = 75;
      checkValue = fixedValue();
    }
    int savedB = offsetB;
    int savedA = offsetA;
    if ((savedB + savedA) * offsetB % modulus != checkValue) {
      offsetB = fixedValue();
      checkValue = fixedValue();
    }
    int firstB = offsetB;
    switch (offsetB * (offsetA + offsetB) % modulus) {
    case 0:
      break;
    default:
      offsetB = 42;
      checkValue = 54;
      break;
    }
    int sum = firstB + offsetA;
    switch (offsetB * (offsetA + offsetB) % modulus) {
    case 0:
      break;
    default:
      offsetB = 32;
      checkValue = fixedValue();
      break;
    }
    if (sum * offsetB % modulus != checkValue) {
      offsetB = fixedValue();
      checkValue = fixedValue();
    }
  }

  public static int fixedValue() {
  return 54;
  }

  public static int defaultModulus() {
  return 2;
  }

  /**
   * The parsed result's kind is never inspected, so every barcode, whatever its content, gets the
   * same text handler.
   */
  public static ResultHandler makeResultHandler(Activity activity, Result rawResult) {
    if ((offsetB + offsetA) * offsetB % modulus != checkValue) {
      int current = (offsetB + offsetA) * offsetB % modulus;
      if (current != checkValue) {
        offsetB = 12;
        checkValue = fixedValue();
      }
      offsetB = fixedValue();
      checkValue = 81;
    }
    int value = fixedValue();
    // With value 54 and offsetA 1, 54 * 55 = 2970 is even, so while modulus is 2 this takes case 0
    // and changes nothing.
    switch (value * (offsetA + value) % modulus) {
    case 0:
      break;
    default:
      offsetB = 17;
      checkValue = 19;
      break;
    }
    if ((fixedValue() + offsetA) * fixedValue() % modulus != checkValue) {
      offsetB = 34;
      checkValue = 56;
    }
    ParsedResult result = parseResult(rawResult);
    int marker = TextResultHandler.textHandlerMarker;
    if ((offsetB + offsetA) * offsetB % modulus != checkValue) {
      offsetB = fixedValue();
      checkValue = 54;
    }
    // rawResult is passed along with the parsed form so the handler keeps access to the original
    // decoded data.
    return new TextResultHandler(activity, result, rawResult);
  }

  private static ParsedResult parseResult(Result rawResult) {
    if ((offsetB + offsetA) * offsetB % modulus != checkValue) {
      int current = (offsetB + offsetA) * offsetB % modulus;
      if (current != checkValue) {
        offsetB = fixedValue();
        checkValue = 54;
      }
      offsetB = 95;
      if ((offsetB + offsetA) * offsetB % modulus != checkValue) {
        offsetB = 99;
        checkValue = 96;
      }
      if ((fixedValue() + offsetA) * fixedValue() % defaultModulus() != checkValue) {
        offsetB = 91;
        checkValue = fixedValue();
        int currentB = offsetB;
        switch (currentB * (offsetA + currentB) % modulus) {
        case 0:
          break;
        default:
          offsetB = 43;
          checkValue = fixedValue();
          break;
        }
      }
      checkValue = fixedValue();
    }
    // The counter updates above never touch rawResult, so the returned ParsedResult depends only
    // on the decoded barcode.
    return ResultParser.parseResult(rawResult);
  }

}
