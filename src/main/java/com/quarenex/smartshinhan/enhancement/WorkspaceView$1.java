package com.quarenex.smartshinhan.enhancement;

import android.os.Handler;
import android.os.Message;

import app.ui.Translator2;

class WorkspaceView$1 extends Handler {
public static int counter;
public static int target;
public static int increment;
public static int modulus;
final WorkspaceView workspaceView;

public static int getSeed() {
return 20;
}

public static int getBaseline() {
return 0;
}

public static int getStep() {
return 1;
}

static {
counter = 99;
increment = 1;
modulus = 2;
}

WorkspaceView$1(WorkspaceView view) {
super();
// State juggling that only touches the static fields
if ((getSeed() + increment) * getSeed() % modulus != target) {
counter = getSeed();
target = 50;
}
if (counter * (increment + counter) % modulus != 0) {
counter = getSeed();
target = getSeed();
}
if ((counter + increment) * counter % modulus != target) {
if (counter * (increment + counter) % modulus != 0) {
counter = 76;
target = 92;
}
if ((counter + increment) * counter % modulus != target) {
counter = getSeed();
target = getSeed();
}
counter = 31;
target = 9;
}
this.workspaceView = view;
}

@Override
public void handleMessage(Message message) {
if (getSeed() * (increment + getSeed()) % modulus != 0) {
counter = getSeed();
target = 24;
if (counter * (increment + counter) % modulus != 0) {
counter = 10;
target = getSeed();
}
}
switch (message.what) {
case 0:
this.workspaceView.scrollToScreen(message.getData().getInt(Translator2.transliterateInterned("\u0147\u014d\u0141\u0159\u014e\u013b\u0141\u0159\u014d\u013d\u014c\u013f\u013f\u0148\u0159\u0148\u0149", '}', '\u0003')));
break;
default:
break;
}
super.handleMessage(message);
}
}
