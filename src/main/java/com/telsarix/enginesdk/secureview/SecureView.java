package com.telsarix.enginesdk.secureview;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import com.telsarix.enginesdk.SDKLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Manages secure view.
 */
class SecureView {
    /**
     * Adds a full-screen overlay window for each activity class and watches the touches it
     * receives for input from device id 0 or virtual devices.
     */
    private final static String TAG = "SecureView";

    /**
     * Sentinel for "no device recorded yet"; it is reset on every attach and on detachAll.
     */
    final static int NO_DEVICE_ID = -999;

    private final Map<String, View> viewMap = new WeakHashMap<>();

    private boolean isNormalVirtualEnabled = false;

    private int deviceId;

    SecureView() {
        deviceId = NO_DEVICE_ID;
    }

    /**
     * Attach new secure view.
     *
     * @param context      context
     * @param useDetection touch detection
     * @param doBlock      touch blocking
     * @param isSecureFlag secure flag
     */
    void attachSecureView(final Context context,
                          final boolean useDetection,
                          final boolean doBlock,
                          final boolean isSecureFlag) {
        deviceId = NO_DEVICE_ID;

        // Keyed by class name, so two instances of the same activity class share one overlay.
        if (isViewAttached(context.getClass().getName())) {
            return;
        }

        final View secureView = generateSecureView(context, useDetection, doBlock);

        final WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParam.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParam.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        if (isSecureFlag) {
            layoutParam.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        }

        layoutParam.format = PixelFormat.TRANSLUCENT;

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (windowManager == null) {
            SDKLogger.debugLog(TAG, "[Attach] Failed to resolve window manager");
            return;
        }

        windowManager.addView(secureView, layoutParam);

        viewMap.put(context.getClass().getName(), secureView);

        boolean bIsVirtualDisplayUp = isVirtualDisplayUp(context);
        boolean bIsAddOnEnabled = isAddOnEnabled(context);

        SDKLogger.normalLog(TAG, "bIsVirtualDisplayUp? :" + bIsVirtualDisplayUp +
                ", bIsAddOnEnabled? : " + bIsAddOnEnabled);

        // Virtual-device touches are flagged only when no interacting accessibility service is
        // enabled or a virtual display is up.
        isNormalVirtualEnabled = (!bIsAddOnEnabled || bIsVirtualDisplayUp);
    }

    /**
     * Generate new secure view.
     *
     * @param context      context
     * @param useDetection touch detection
     * @param doBlock      touch blocking
     * @return View
     */
    private View generateSecureView(final Context context,
                                    final boolean useDetection,
                                    final boolean doBlock) {
        // The context must be an Activity; any other context throws ClassCastException here.
        final Activity activity = (Activity) context;

        return new View(context) {
            @Override
            public boolean onTouchEvent(final MotionEvent event) {
                if (event == null) {
                    return false;
                }

                if (useDetection) {
                    setDeviceId(event.getDeviceId());
                }

                // Device id 0 is treated as non-hardware input; with doBlock the event is consumed
                // and not forwarded.
                if ((event.getDeviceId() == 0) || isFromVirtual(event)) {
                    if (useDetection) {
                        setDeviceId(0);
                    }

                    if (doBlock) {
                        return true;
                    }

                }

                if (SecureView.this.isInMultiWindowMode(activity) == false) {
                    // Raw screen coordinates are applied before forwarding to the activity, except
                    // in multi-window mode, where that step is skipped.
                    event.setLocation(event.getRawX(), event.getRawY());
                }

                // Returns the top-level window for this Activity.
                if (activity.getWindow() == null) {
                    return false;
                }

                activity.dispatchTouchEvent(event);

                // Returns false even after forwarding, so the overlay never claims the gesture.
                return false;
            }
        };
    }

    /**
     * Return whether touch event is triggered from touch screen.
     *
     * @param event touch event
     * @return whether touch event is triggered from touch screen.
     */
    private boolean supportsTouchScreen(final MotionEvent event) {
        if (event.getDevice() == null) {
            return false;
        }

        return (event.getDevice().getSources() & InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN;
    }

    /**
     * Return whether touch event is triggered from virtual device.
     *
     * @param event touch event
     * @return whether touch event is triggered from virtual device.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean isFromVirtual(final MotionEvent event) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }

        final InputDevice device = event.getDevice();

        if (device == null) {
            return false;
        }

        // A non-virtual device with a touch screen source is never flagged.
        if (!device.isVirtual() && supportsTouchScreen(event)) {
            return false;
        }

        // In case of a virtual input device, we conservatively consider the case
        // as "non-synthetic" based on whether it supports a touch screen.
        if (device.isVirtual()) {
            if (isNormalVirtualEnabled == false) {
                return false;
            }

            // A virtual device is flagged only when it lacks a touch screen source.
            return !supportsTouchScreen(event);
        }

        return false;
    }

    /**
     * Return whether the accessibility service is enabled.
     * The accessibility service is a service that provides user-friendly interfaces to users who have difficulty in seeing.
     * It provides various voice feedbacks and gestures.
     *
     * @param context context
     * @return whether the accessibility service is enabled.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean isAddOnEnabled(final Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        final AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        if (accessibilityManager == null) {
            return false;
        }

        final List<AccessibilityServiceInfo> enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);

        if (enabledServices == null) {
            return false;
        }

        for (final AccessibilityServiceInfo enabledService : enabledServices) {
            if (canAddOnInteract(enabledService)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Return whether the accessibility service can perform gestures or retrieve interactive windows.
     *
     * @param info AccessibilityServiceInfo
     * @return whether the accessibility service can perform gestures or retrieve interactive windows.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean canAddOnInteract(final AccessibilityServiceInfo info) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if ((info.getCapabilities() & AccessibilityServiceInfo.CAPABILITY_CAN_PERFORM_GESTURES) == AccessibilityServiceInfo.CAPABILITY_CAN_PERFORM_GESTURES) {
                return true;
            }
        }

        return (info.flags & AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS) == AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS;
    }

    /**
     * Return whether the virtual display is active.
     *
     * @param context context
     * @return whether the virtual display is active.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isVirtualDisplayUp(final Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

            final Display[] displays = displayManager.getDisplays();
            final int len = displays.length;

            // A single display is the default one, so no virtual display is up.
            if (len == 1) {
                return false;
            }

            Method method = null;

            try {
                // Looked up by reflection; if the method is absent, the result is false.
                method = Display.class.getMethod("getOwnerPackageName");
            } catch (final NoSuchMethodException e) {
                SDKLogger.normalLog(TAG, "NoSuchMethodException : " + e.getMessage());
            }

            if (method == null) {
                return false;
            }

            for (final Display display : displays) {
                String ownerName = null;

                try {
                    ownerName = (String) method.invoke(display);
                } catch (final IllegalAccessException e) {
                    SDKLogger.normalLog(TAG, "IllegalAccessException : " + e.getMessage());
                } catch (final InvocationTargetException e) {
                    SDKLogger.normalLog(TAG, "InvocationTargetException : " + e.getMessage());
                }

                // Any display reporting an owner package counts as a virtual display.
                if (ownerName != null) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Return whether it is in multiwindow mode.
     *
     * @param activity context
     * @return Return whether it is in multiwindow mode.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private boolean isInMultiWindowMode(final Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return activity.isInMultiWindowMode();
        }

        return false;
    }

    /**
     * Replace the secure view.
     *
     * @param context context
     * @param keepTouchable  whether to return the touch screen when touching
     * @param isSecureFlag secure flag
     */
    void replaceView(final Context context, final boolean keepTouchable, final boolean isSecureFlag) {
        final View secureView = viewMap.get(context.getClass().getName());

        if (secureView == null) {
            SDKLogger.normalLog(TAG, "[Replace] View not initialized");
            return;
        }

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (windowManager == null) {
            SDKLogger.normalLog(TAG, "[Replace] Failed to resolve window manager");
            return;
        }

        final WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);

        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParam.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike attach, keepTouchable leaves the overlay touchable and adds FLAG_NOT_TOUCH_MODAL,
        // so touches outside it reach the windows below.
        layoutParam.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParam.format = PixelFormat.TRANSLUCENT;
    
        if (isSecureFlag) {
            layoutParam.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        }

        if (keepTouchable) {
            layoutParam.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            layoutParam.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                                 WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        }

        windowManager.updateViewLayout(secureView, layoutParam);
    }

    /**
     * Detach a single secure view.
     *
     * @param context context
     */
    void detachSecureView(final Context context) {
        if (!isViewAttached(context.getClass().getName())) {
            return;
        }

        final View secureView = viewMap.get(context.getClass().getName());

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (windowManager == null) {
            SDKLogger.debugLog(TAG, "[Detach] Failed to resolve window manager");
            return;
        }

        // Removed synchronously before the map entry is dropped.
        windowManager.removeViewImmediate(secureView);

        viewMap.remove(context.getClass().getName());
    }

    /**
     * Detach all secure views.
     *
     * @param context context
     */
    void detachAll(final Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (windowManager == null) {
            SDKLogger.normalLog(TAG, "[DetachAll] Failed to resolve window manager");
            return;
        }

        setDeviceId(NO_DEVICE_ID);

        for (final Map.Entry<String, View> entry : viewMap.entrySet()) {
            final View secureView = entry.getValue();

            if (secureView == null) {
                continue;
            }

            windowManager.removeViewImmediate(secureView);

            secureView.postInvalidate();
            secureView.destroyDrawingCache();
        }

        // The map is cleared after the loop, because removing entries during iteration would throw
        // ConcurrentModificationException.
        viewMap.clear();
    }

    /**
     * Return whether the secure view of the target is attached.
     *
     * @param clazz target class
     * @return whether the secure view of the target is attached.
     */
    boolean isViewAttached(final Class<?> clazz) {
        return viewMap.containsKey(clazz.getName());
    }

    private boolean isViewAttached(final String clazzName) {
        return viewMap.containsKey(clazzName);
    }

    public Set<String> getAttachedList() {
        // Returns the live key set, which changes as views attach and detach.
        return viewMap.keySet();
    }

    /**
     * Return the device ID we intend to get.
     *
     * @return the device ID we intend to get.
     */
    int getDeviceId() {
        return deviceId;
    }

    /**
     * Set the device ID we want to get.
     *
     * @param id device ID
     */
    private void setDeviceId(int id) {
        this.deviceId = id;
    }
}
