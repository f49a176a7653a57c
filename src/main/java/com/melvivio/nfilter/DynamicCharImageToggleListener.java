/*
 * Click listener that, when the function bar is in toggle mode, switches the keyboard between
 * modes and swaps the button's image to match. Each image is found by a name and a resource type
 * that decodeString builds from lookupBytes, looked up with Resources.getIdentifier in the util's
 * defPackage. Without the toggle bar, a click only forces the util back to mode
 * -7938207085153043026L. Mode changes go through the static NFilterDynamicCharUtil.applyKeyMode,
 * which is passed the util itself.
 */
package com.melvivio.nfilter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;

final class DynamicCharImageToggleListener implements View.OnClickListener {
   private static final byte[] lookupBytes = new byte[]{101, 73, 121, -65, -16, 15, -24, 20, -3, -12, 5, 6, 5, -5, -20, 4, 13, -14, 4, -22, 24, -9, -17, 5, 13, -6, -7, 5, -15, 5, 0, 4, -22, 1, 9, 0, -8, 6, -13, 6, 5, -5, -20, 4, 13, -14, 4, -22, 24, -9, -17, 5, 13, -6, -7, 5, -15, 5, 0};
   private NFilterDynamicCharUtil dynamicCharUtil;
   DynamicCharImageToggleListener(NFilterDynamicCharUtil util) {
	  this.dynamicCharUtil = util;
   }

   @Override
   public void onClick(View view) {
	   if(dynamicCharUtil.functionBar == NFilter.FUNCTIONBAR_TOGGLE) {
		   // From mode -7938207085153043026L a click moves to -8357371130264045198L; from
		   // -4249568308525616876L or -6247240307665525874L it returns to -7938207085153043026L;
		   // any other mode leaves both the button and the mode unchanged.
		   if(dynamicCharUtil.keyboardMode == -7938207085153043026L) {
			   ImageButton btn = (ImageButton)view;
			   Resources res = dynamicCharUtil.resources;
			   String tmp1 = decodeString(lookupBytes[7] + 1, lookupBytes[15], lookupBytes[30]);
			   String tmp2 = decodeString(lookupBytes[30], lookupBytes[10], lookupBytes[33]);
			   String pk = dynamicCharUtil.defPackage;
			   int v = res.getIdentifier(tmp1, tmp2, pk);
			   btn.setImageResource(v);
			   NFilterDynamicCharUtil.applyKeyMode(dynamicCharUtil, -8357371130264045198L);
		   } else {
			   if(dynamicCharUtil.keyboardMode == -4249568308525616876L || dynamicCharUtil.keyboardMode == -6247240307665525874L) {
				   ImageButton btn = (ImageButton)view;
				   Resources res = dynamicCharUtil.resources;
				   String tmp1 = decodeString(lookupBytes[16], lookupBytes[30], lookupBytes[30]);
				   // The type argument is built from the same three inputs in both branches, so
				   // only the resource name differs between them.
				   String tmp2 = decodeString(lookupBytes[30], lookupBytes[10], lookupBytes[33]);
				   int v = res.getIdentifier(tmp1, tmp2, dynamicCharUtil.defPackage);
				   btn.setImageResource(v);
				   NFilterDynamicCharUtil.applyKeyMode(dynamicCharUtil, -7938207085153043026L);
			   }
		   }
	   } else {
		   if(dynamicCharUtil.keyboardMode != -7938207085153043026L) {
			   NFilterDynamicCharUtil.applyKeyMode(dynamicCharUtil, -7938207085153043026L);
		   }
	   }
   }

   // Builds a string from running differences stored in lookupBytes
   private static String decodeString(int length, int offset, int start) {
      int pos = 38 - offset * 7;
      int idx = -1;
      int val = 110 - start * 10;
      byte[] bytes = lookupBytes;
      // The output holds length + 8 bytes; pos is advanced before each read, so the first
      // difference comes from index 39 - offset * 7, and each later byte is the previous one minus
      // that difference minus 2.
      byte[] out = new byte[length + 8];
      int last = out.length - 1;

      while(true) {
         ++idx;
         out[idx] = (byte)val;
         if(idx == last) {
            return new String(out, 0);
         }

         ++pos;
         byte diff = bytes[pos];
         val = val - diff - 2;
      }
   }
}
