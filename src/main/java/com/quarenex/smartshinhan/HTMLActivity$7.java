package com.quarenex.smartshinhan;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.SimManager;

import app.text.CipherDispatcher;

/**
 * 다이얼로그 버튼 클릭 시 다이얼로그를 닫고 SimManager 의 메서드를 리플렉션으로 호출하는 리스너 입니다.
 */
public class HTMLActivity$7 implements CDialogInterface.OnClickListener {
    // 클릭 처리 중 함께 갱신되는 상태 값
    public static int seed = 34, step = 1, modulus = 2, checksum = 0;
    public static int getZeroValue() {
        return 0;
    }
    public static int getBaseValue() {
        return 63;
    }
    public static int getModulusValue() {
        return 2;
    }
    public static int getStepValue() {
        return 1;
    }
    public final HTMLActivity this$0;

    public HTMLActivity$7(HTMLActivity activity) {
        this.this$0 = activity;
        if ((seed + step) * seed % modulus != checksum) {
            seed = HTMLActivity$7.getBaseValue();
            checksum = HTMLActivity$7.getBaseValue();
        }
        int sum = seed + step;
        int factor = seed;
        if ((seed + HTMLActivity$7.getStepValue()) * seed % modulus != checksum) {
            seed = 99;
            checksum = HTMLActivity$7.getBaseValue();
        }
        if (sum * factor % modulus != checksum) {
            seed = 67;
            checksum = HTMLActivity$7.getBaseValue();
        }
    }

 @Override
 public void onClick(CAlertDialog dialog, int which) {
  try {
   dialog.dismiss();
   HTMLActivity activity = this.this$0;

   switch(seed * (step + seed) % getModulusValue()) {
   case 0:
    break;
   default:
    seed = HTMLActivity$7.getBaseValue();
    checksum = 27;
   }

   // 이름이 인코딩된 메서드를 리플렉션으로 호출
   SimManager simManager = SimManager.getInstance(activity.getApplicationContext());
   Method method = SimManager.class.getMethod(CipherDispatcher.applyPairCipherInterned("\u01e2\u01b0\u01b4\u01b1\u01b4\u0594\u0594\u0594\u0594\u0594\u0594\u0594", '\u00a0', '\u00e0', '\u0003'));
   Object result;
   try {
    result = method.invoke(simManager, new Object[0]);
   } catch(InvocationTargetException e) {
    throw e.getCause();
   }
   ((Integer) result).intValue();

   if((HTMLActivity$7.getBaseValue() + step) * HTMLActivity$7.getBaseValue() % modulus != HTMLActivity$7.getZeroValue()) {
    if((seed + HTMLActivity$7.getStepValue()) * seed % modulus != checksum) {
     seed = 92;
     int savedBase = HTMLActivity$7.getBaseValue();

     switch(seed * (step + seed) % getModulusValue()) {
     case 0:
      break;
     default:
      seed = HTMLActivity$7.getBaseValue();
      checksum = 51;
     }

     checksum = savedBase;
     switch(seed * (step + seed) % modulus) {
     case 0:
      break;
     default:
      seed = 70;
      checksum = HTMLActivity$7.getBaseValue();
     }

     if((seed + step) * seed % modulus != checksum) {
      switch(seed * (step + seed) % modulus) {
      case 0:
       break;
      default:
       seed = 87;
       checksum = 23;
      }

      seed = 38;
      checksum = HTMLActivity$7.getBaseValue();
     }
    }
    seed = 68;
    checksum = 67;
   }
  } catch(Throwable thrown) {
   throw sneakyThrow(thrown);
  }
 }

 // 검사 예외를 선언 없이 그대로 다시 던짐
 @SuppressWarnings("unchecked")
 private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
  throw (T) thrown;
 }
}
