/*
 * Thread subclass that declares no members, so all of its behaviour comes from Thread.
 */
package com.lordara.android.sfilter.plugin.pki.action;

public class BackgroundSubmitProcessor extends Thread {
}
