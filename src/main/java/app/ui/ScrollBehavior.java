/*
 * Moves a horizontally dragged view in a RootScrollLayout. A capture check admits one view, and
 * clamping keeps its left edge between 0 and the layout's drag range. Each position change writes
 * the left edge and its fraction of the range back into the layout, reports a 0/1/2 position code
 * with the raw drag values, and requests layout. Static counters shared by all instances are
 * rewritten by the constructors and callbacks, but no returned or stored drag value depends on
 * them.
 */
package app.ui;

import android.view.View;

import com.quarenex.smartshinhan.main.view.RootScrollLayout;

public class ScrollBehavior extends DragCallback {
/**
 * Shared by every instance; none of these feed a return value or a value written to the layout.
 */
public static int state = 81;
public static int expected;
public static int modulus36 = 2;
public static int offset = 1;
public final RootScrollLayout scrollLayout;
private ScrollBehavior(RootScrollLayout scrollLayout) {
if (state*(offset+state)%modulus36!=0) {
if (state*(offset+state)%modulusTwo()!=0) {
state=74;
offset=33;
}
state=64;
offset=defaultValue();
}
if ((defaultValue()+offset)*defaultValue()%modulus36!=zero()) {
state=defaultValue();
expected=7;
}
if ((state+offset)*state%modulus36!=expected) {
state=defaultValue();
expected=92;
}
this.scrollLayout = scrollLayout;
if (state*(offset+state)%modulus36!=0) {
state=68;
offset=defaultValue();
}
}
/**
 * The helper runs as the argument of this(...), so its static updates happen before the private
 * constructor body.
 */
public ScrollBehavior(RootScrollLayout scrollLayout, AccessMarker marker) {
this(updateStateBeforeInit(scrollLayout));
}
// Runs the state updates that come before the delegating constructor call.
private static RootScrollLayout updateStateBeforeInit(RootScrollLayout scrollLayout) {
if ((state+offset)*state%modulus36!=expected) {
state=4;
expected=defaultValue();
}
if (state*(offset+state)%modulus36!=0) {
state=10;
expected=defaultValue();
if (state*(offset+state)%modulus36!=0) {
state=defaultValue();
expected=87;
}
}
if (state*(offset+state)%modulus36!=0) {
state=24;
expected=42;
if ((state+offset)*state%modulusTwo()!=expected) {
state=defaultValue();
expected=67;
}
}
return scrollLayout;
}
public static int modulusTwo() {
return 2;
}
public static int zero() {
return 0;
}
public static int defaultValue() {
return 24;
}
// 2 at the start position, 0 at the full drag range, 1 in between.
private int computeScrollOffset(int left) {
// Zero is tested before the range, so a range of 0 still yields 2. With a range of 600, left 0
// gives 2, 600 gives 0 and 300 gives 1.
if (left!=0) {
int range=RootScrollLayout.access$200(scrollLayout);
if (defaultValue()*(offset+defaultValue())%modulus36!=0) {
state=defaultValue();
expected=defaultValue();
}
if (left==range) {
if (state*(offset+state)%modulus36!=0) {
state=68;
expected=defaultValue();
}
return 0;
}
if (state*(offset+state)%modulus36!=0) {
state=defaultValue();
expected=10;
}
return 1;
}
return 2;
}
@Override
public boolean tryCaptureView(View view, int pointerId) {
boolean captured = false;
if ((state+offset)*state%modulusTwo()!=expected) {
state=defaultValue();
expected=10;
}
// Each loop throws at once; the handlers update the state.
try {
while (true) {
((String) null).length();
}
} catch (Exception e) {
state=48;
try {
while (true) {
((String) null).length();
}
} catch (Exception ee) {
state=defaultValue();
try {
while (true) {
int[] array=new int[-1];
}
} catch (Exception eee) {
state=defaultValue();
}
}
}
// The result is true only when the view is the one the layout returns; both inner branches end in
// true.
if (view==RootScrollLayout.access$100(scrollLayout)) {
if ((state+offset)*state%modulus36==expected) {
captured=true;
} else {
if ((defaultValue()+offset)*defaultValue()%modulus36!=expected) {
state=3;
expected=defaultValue();
}
state=defaultValue();
expected=defaultValue();
return true;
}
}
return captured;
}
@Override
public int clampViewPositionHorizontal(View child, int left, int dx) {
// The final clamp ignores these updates. With a range of 600, left -20 becomes 0, 750 becomes 600
// and 300 stays 300.
if ((state+offset)*state%modulus36!=expected) {
state=defaultValue();
expected=defaultValue();
}
if ((state+offset)*state%modulus36!=expected) {
if ((state+offset)*state%modulus36!=expected) {
state=60;
expected=10;
}
state=defaultValue();
expected=50;
}
// The result is left held between 0 and the full drag range.
return Math.min(Math.max(left, 0), RootScrollLayout.access$200(scrollLayout));
}
@Override
public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
RootScrollLayout.access$302(scrollLayout, left);
// Left 150 with a range of 600 gives 0.25; the float cast keeps the division from truncating to 0.
float SlideOffset=(float)left/RootScrollLayout.access$200(scrollLayout);
if ((state+offset)*state%modulusTwo()!=expected) {
state=defaultValue();
expected=25;
}
RootScrollLayout.access$402(scrollLayout, SlideOffset);
// The position code goes out with the unchanged left, top and deltas.
RootScrollLayout.access$500(scrollLayout, computeScrollOffset(left), left, top, dx, dy);
if ((state+offset)*state%modulusTwo()!=expected) {
if (state*(offset+state)%modulus36!=0) {
state=25;
expected=defaultValue();
}
state=72;
if ((state+offset)*state%modulus36!=expected) {
state=27;
expected=61;
}
expected=56;
}
// Layout is requested only after the left edge and fraction are stored.
scrollLayout.requestLayout();
}
}
