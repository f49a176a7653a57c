package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quarenex.smartshinhan.R;

public class LoginInfoToast extends Toast {
   public static int modulusValue = 2;
   public static int guardState;
   public static int stepValue = 1;
   public static int seedValue = 97;
   private static final String EMPTY_TEXT = "";
   private Context context = null;

   public LoginInfoToast(Context context) {
      super(context);
      this.context = null;
      if((seedValue + stepValue) * seedValue % modulusValue != guardState) {
         seedValue = getOffsetA();
         guardState = 95;
      }

      if((seedValue + stepValue) * seedValue % modulusValue != guardState) {
         switch(seedValue * (stepValue + seedValue) % modulusValue) {
         case 0:
            break;
         default:
            seedValue = 17;
            guardState = 13;
         }

         seedValue = getOffsetA();
         int offset = getOffsetA();
         switch(seedValue * (stepValue + seedValue) % modulusValue) {
         case 0:
            break;
         default:
            seedValue = getOffsetA();
            guardState = getOffsetA();
         }

         guardState = offset;
      }

      this.context = context;
   }

   public static int getOffsetA() {
      return 41;
   }

   public static int getOffsetB() {
      return 1;
   }

   public void showLoginInfo(String userName, String connectionTime) {
      LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(StringDecoder.transliterateInterned("", 'G', '\u0004'));
      StringBuffer buffer = new StringBuffer().append(connectionTime.substring(0, 4));
      buffer.append(StringDecoder.transliterateInterned("", '\u001f', '\u0004')).append(connectionTime.substring(4, 6)).append(StringDecoder.transliterateInterned("", '\u0082', '\0')).append(connectionTime.substring(6, 8)).append(StringDecoder.transliterateInterned("", '\u00b5', '\u0004'));
      switch(seedValue * (getOffsetB() + seedValue) % modulusValue) {
      case 0:
         break;
      default:
         seedValue = getOffsetA();
         guardState = getOffsetA();
      }

      buffer.append(connectionTime.substring(8, 10)).append(StringDecoder.translateInterned("", '\u00ba', '\u00c4', '\0'));
      switch(seedValue * (stepValue + seedValue) % modulusValue) {
      case 0:
         break;
      default:
         seedValue = 59;
         guardState = getOffsetA();
         if((seedValue + stepValue) * seedValue % modulusValue != guardState) {
            seedValue = 56;
            guardState = getOffsetA();
         }
      }

      buffer.append(connectionTime.substring(10, 12)).append(StringDecoder.transliterateInterned("", '\u00e8', '\u0006')).append(connectionTime.substring(12));
      switch(seedValue * (stepValue + seedValue) % modulusValue) {
      case 0:
         break;
      default:
         seedValue = 24;
         guardState = getOffsetA();
      }

      String formattedTime = buffer.toString();
      View view = inflater.inflate(R.layout.login_info, null, false);
      TextView userNameView = (TextView)view.findViewById(R.id.userNameT);
      TextView connectionTimeView = (TextView)view.findViewById(R.id.connectionTimeT);
      String userNameFormat = StringDecoder.transliterateInterned("", '\u008e', '\0');
      if((getOffsetA() + stepValue) * getOffsetA() % modulusValue != guardState) {
         seedValue = getOffsetA();
         guardState = getOffsetA();
      }

      userNameView.setText(String.format(userNameFormat, new Object[]{userName}));
      connectionTimeView.setText(String.format(StringDecoder.translateInterned("", '\u00b9', '}', '\u0002'), new Object[]{formattedTime}));
      this.setView(view);
      this.setGravity(87, 0, 11);
      this.setDuration(1);
      this.show();
   }
}
