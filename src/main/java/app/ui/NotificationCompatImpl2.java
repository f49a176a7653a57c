/*
 * Forwards notification operations to NotificationHelper2, and for building to NotificationBuilder
 * and NotificationBinder, returning their results apart from casts. Around each forwarded call it
 * works out the parity expression (stateValue + stepOne) * stateValue % modulus on four public
 * static ints shared by every instance, and reassigns them in branches. With the starting values
 * that expression is 0 and so is stateFlag, so those branches stay idle. No return value is taken
 * from this state. parseNotification and toNotificationArray both pass ParcelableAction.iconHolder
 * and SelectionItem.factory to the helper.
 */
package app.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Each override is a thin adapter around one helper call, so changes in behaviour belong in the
 * helper rather than in the state tests here.
 */
public class NotificationCompatImpl2 extends NotificationCompatImpl
{
    // Shared state that the scrambled control flow reads and rewrites
    public static int stepOne = 1;
    /**
     * Divisor for every parity test; nothing here assigns it, and the tests give 0 only while it
     * stays 2 and stepOne stays odd.
     */
    public static int modulus = 2;
    /**
     * Its starting value gives (28 + 1) * 28 = 812, and 812 % 2 = 0, which matches stateFlag.
     */
    public static int stateValue = 28;
    /**
     * Starts at 0 and is reassigned only inside branches that a matching parity result of 0 keeps
     * from running.
     */
    public static int stateFlag = 0;

    /**
     * Only static fields are touched, and with the starting values nothing changes: 812 % 2 = 0
     * matches stateFlag at both tests, and check equals getZero().
     */
    public NotificationCompatImpl2() {
        super();
        if ((NotificationCompatImpl2.stateValue+stepOne)*NotificationCompatImpl2.stateValue % modulus != NotificationCompatImpl2.stateFlag) {
            NotificationCompatImpl2.stateValue = 18;
            NotificationCompatImpl2.stateFlag = getFiftyThree();
        }
        // check keeps the parity result from before the second test can reassign stateValue, so
        // the comparison below uses the earlier value.
        int check = (NotificationCompatImpl2.stateValue+stepOne)*NotificationCompatImpl2.stateValue % modulus;
        if ((NotificationCompatImpl2.stateValue+stepOne)*NotificationCompatImpl2.stateValue % modulus != NotificationCompatImpl2.stateFlag) {
            NotificationCompatImpl2.stateValue = 97;
            NotificationCompatImpl2.stateFlag = 4;
        }
        // This is the only place stepOne changes; 51 is odd, so v * (v + 51) stays even for any v
        // and later parity tests still give 0.
        if (check != getZero()) {
            NotificationCompatImpl2.stateValue = getFiftyThree();
            stepOne = 51;
        }
    }

    /**
     * These constant getters stand in for literals in the tests; for example 53 * (1 + 53) = 2862,
     * and 2862 % 2 = 0.
     */
    public static int getTwo(){
        return 2;
    }

    public static int getFiftyThree(){
        return 53;
    }

    public static int getOne(){
        return 1;
    }

    public static int getZero(){
        return 0;
    }

    /**
     * The state tests before and after the helper call never touch the arguments or the returned
     * object.
     */
    @Override
    public ParcelableAction parseNotification(Notification notification, int actionIndex) {
        ActionContext context = ParcelableAction.iconHolder;
        switch(NotificationCompatImpl2.stateValue*(NotificationCompatImpl2.stepOne+NotificationCompatImpl2.stateValue)%modulus){
            case 0:
                break;
            default:
                NotificationCompatImpl2.stateValue = 86;
                stateFlag = getFiftyThree();

        }
        NotificationAction action = NotificationHelper2.parseNotification(notification, actionIndex,context, SelectionItem.factory);
        if ((NotificationCompatImpl2.stateValue+getOne())*NotificationCompatImpl2.stateValue % modulus != NotificationCompatImpl2.stateFlag) {
            NotificationCompatImpl2.stateValue = 37;
            stateFlag = getFiftyThree();
        }
        // The cast needs the helper's object to be a ParcelableAction at runtime, or
        // ClassCastException is thrown; null passes through.
        return (ParcelableAction) action;

    }

    @Override
    public String extractText(Notification notification) {
        if ((NotificationCompatImpl2.stateValue+stepOne)*NotificationCompatImpl2.stateValue % NotificationCompatImpl2.getTwo() != NotificationCompatImpl2.stateFlag) {
            NotificationCompatImpl2.stateValue = 4;
            NotificationCompatImpl2.stateFlag = getFiftyThree();
        }

        String result = NotificationHelper2.extractText(notification);

        // For odd stepOne, 53 * (stepOne + 53) is even, so case 0 is taken and the nested updates
        // are skipped.
        switch(getFiftyThree()*(stepOne+getFiftyThree())%modulus){
            case 0:
                break;
            default:
                NotificationCompatImpl2.stateValue = getFiftyThree();
                NotificationCompatImpl2.stateFlag = 60;
                switch(NotificationCompatImpl2.stateValue*(NotificationCompatImpl2.stepOne+NotificationCompatImpl2.stateValue)%modulus){
                    case 0:
                        break;
                    default:
                        NotificationCompatImpl2.stateValue = getFiftyThree();
                        NotificationCompatImpl2.stateFlag = getFiftyThree();
                }
        }
        return result;
    }

    @Override
    public String extractSubText(Notification notification) {
        String result =  NotificationHelper2.extractSubText(notification);
        // These locals shadow the static fields, so the switch below tests the values read before
        // the if can reassign the static stateValue; modulus is still the static field.
        int stateValue = NotificationCompatImpl2.stateValue;
        int stepOne = NotificationCompatImpl2.stepOne;
        if ((stateValue+stepOne)*NotificationCompatImpl2.stateValue % NotificationCompatImpl2.modulus != NotificationCompatImpl2.stateFlag) {
            NotificationCompatImpl2.stateValue = getFiftyThree();
            NotificationCompatImpl2.stateFlag = 18;
        }

        switch(stateValue*(stepOne+stateValue)%modulus){
            case 0:
                break;
            default:
                NotificationCompatImpl2.stateValue = getFiftyThree();
                NotificationCompatImpl2.stateFlag = 95;
        }
        return result;
    }

    /**
     * The result is NotificationHelper2.toParcelableList(actions), returned from inside the catch;
     * on the way stateValue ends at 88, since 88 * 89 = 7832 is even and the later test leaves it.
     */
    @Override
    public ArrayList<Parcelable> toParcelableList(ParcelableAction[] actions) {
        // Used only as a dividend; it keeps the value 4 because each division throws before the
        // assignment is stored.
        int divideEroorIndex = 4;
        // Dividing by zero always throws, so each catch block runs
        try{;
            divideEroorIndex/=0;
        }catch(Exception e){
            NotificationCompatImpl2.stateValue = getFiftyThree();
        }

        while(true){
            try{;
                // This throws on the first pass as well, so control moves into the catch, which
                // returns from the method.
                divideEroorIndex/=0;
            }catch (Exception e) {
                NotificationCompatImpl2.stateValue = 88;

                while (true) {
                    switch (NotificationCompatImpl2.stateValue*(NotificationCompatImpl2.stepOne+NotificationCompatImpl2.stateValue)%modulus){
                        case 0:
                            break;
                        default:
                            NotificationCompatImpl2.stateValue = getFiftyThree();
                            NotificationCompatImpl2.stateFlag = getFiftyThree();
                    }
                    break;
                }

                if ((NotificationCompatImpl2.stateValue+stepOne)*NotificationCompatImpl2.stateValue % modulus != NotificationCompatImpl2.stateFlag) {
                    NotificationCompatImpl2.stateValue = getFiftyThree();
                    NotificationCompatImpl2.stateFlag = 7;
                }
                // An exception from the helper leaves the method unchanged, since nothing around
                // this return catches it.
                return NotificationHelper2.toParcelableList(actions);
            }

            switch(NotificationCompatImpl2.stateValue*(stepOne+NotificationCompatImpl2.stateValue)%modulus){
                case 0:
                    break;
                default:
                    NotificationCompatImpl2.stateValue = getFiftyThree();
                    NotificationCompatImpl2.stateFlag = getFiftyThree();
                    switch(NotificationCompatImpl2.stateValue*(NotificationCompatImpl2.stepOne+NotificationCompatImpl2.stateValue)%modulus){
                            case 0:
                                break;
                            default:
                                NotificationCompatImpl2.stateValue = 1;
                                NotificationCompatImpl2.stateFlag = getFiftyThree();
                    }
            }

        }


    };

    /**
     * Both tests come out 0 (the second from 54 * 53 = 2862), so with stateFlag at 0 the state is
     * left alone and only the helper decides the result.
     */
    @Override
    public boolean isOngoing(Notification notification) {
        if ((NotificationCompatImpl2.stateValue+getOne())*NotificationCompatImpl2.stateValue % NotificationCompatImpl2.getTwo() != NotificationCompatImpl2.stateFlag) {
            NotificationCompatImpl2.stateValue = 22;
            NotificationCompatImpl2.stateFlag = 73;

            if ((NotificationCompatImpl2.stateValue +stepOne)*NotificationCompatImpl2.stateValue % NotificationCompatImpl2.getTwo() != NotificationCompatImpl2.stateFlag) {
                NotificationCompatImpl2.stateValue = 87;
                NotificationCompatImpl2.stateFlag = getFiftyThree();
            }
        }
        if ((getFiftyThree()+stepOne)*NotificationCompatImpl2.getFiftyThree() % NotificationCompatImpl2.modulus != NotificationCompatImpl2.stateFlag) {
            NotificationCompatImpl2.stateValue = getFiftyThree();
            NotificationCompatImpl2.stateFlag = getFiftyThree();
            switch(NotificationCompatImpl2.stateValue*(NotificationCompatImpl2.stepOne+NotificationCompatImpl2.stateValue)%modulus){
                case 0:
                    break;
                default:
                    NotificationCompatImpl2.stateValue = 41;
                    NotificationCompatImpl2.stateFlag = getFiftyThree();
            }
        }

        try {
            return NotificationHelper2.isOngoing(notification);
        } catch (Exception e) {
            switch(NotificationCompatImpl2.stateValue*(NotificationCompatImpl2.stepOne+NotificationCompatImpl2.stateValue)%getTwo()){
                case 0:
                    break;
                default:
                    NotificationCompatImpl2.stateValue = 92;
                    NotificationCompatImpl2.stateFlag = getFiftyThree();
            }
            // The catch only adjusts static state and then rethrows the same object; because e is
            // never reassigned, Java lets the rethrow keep only the try block's exception types.
            throw e;
        }

    }

    @Override
    public boolean isClearable(Notification notification) {
        boolean isClearable;
        try{
            // The helper's value is stored first, so nothing in the switch can alter it; both
            // returns hand back that same value.
            isClearable = NotificationHelper2.isClearable(notification);
        }catch (Exception e) {
            if ((NotificationCompatImpl2.stateValue+stepOne)*NotificationCompatImpl2.stateValue % modulus != NotificationCompatImpl2.stateFlag) {
                if ((NotificationCompatImpl2.stateValue+NotificationCompatImpl2.getOne())*NotificationCompatImpl2.stateValue % NotificationCompatImpl2.modulus != NotificationCompatImpl2.stateFlag) {
                    NotificationCompatImpl2.stateValue = 65;
                    NotificationCompatImpl2.stateFlag = 52;
                }
                NotificationCompatImpl2.stateValue = 51;
                NotificationCompatImpl2.stateFlag = 31;
            }
            throw e;
        }
        // stateValue and stepOne here are the static fields, because this method declares no
        // locals with those names.
        switch(stateValue*(stepOne+stateValue)%getTwo()) {
            case 0:
                break;
            default:
                NotificationCompatImpl2.stateValue = 28;
                NotificationCompatImpl2.stateFlag = getFiftyThree();
                switch(NotificationCompatImpl2.stateValue*(NotificationCompatImpl2.stepOne+NotificationCompatImpl2.stateValue)%modulus){
                    case 0:
                        return isClearable;
                    default:
                        NotificationCompatImpl2.stateValue = 68;
                        NotificationCompatImpl2.stateFlag = getFiftyThree();

                }
        }
        return isClearable;
    }

    @Override
    public ParcelableAction[] toNotificationArray(ArrayList<Parcelable> parcelables) {


        // Uses the same iconHolder and factory arguments as parseNotification, so both methods
        // build actions the same way.
        NotificationAction [] tempActions = NotificationHelper2.toNotificationArray(parcelables,ParcelableAction.iconHolder,SelectionItem.factory);
        // check keeps the product from before the if can reassign stateValue; with 28 and 1 it is
        // 812, so the switch takes case 0.
        int check = NotificationCompatImpl2.stateValue*(NotificationCompatImpl2.stepOne+NotificationCompatImpl2.stateValue);

        if ((NotificationCompatImpl2.stateValue+NotificationCompatImpl2.stepOne)*NotificationCompatImpl2.stateValue % NotificationCompatImpl2.modulus != NotificationCompatImpl2.stateFlag) {
            if ((NotificationCompatImpl2.stateValue+NotificationCompatImpl2.stepOne)*NotificationCompatImpl2.stateValue % NotificationCompatImpl2.modulus != NotificationCompatImpl2.stateFlag) {
                NotificationCompatImpl2.stateValue = 10;
                NotificationCompatImpl2.stateFlag = getFiftyThree();
            }
            if ((NotificationCompatImpl2.stateValue+NotificationCompatImpl2.stepOne)*NotificationCompatImpl2.stateValue % NotificationCompatImpl2.modulus != NotificationCompatImpl2.stateFlag) {
                NotificationCompatImpl2.stateValue = 43;
                NotificationCompatImpl2.stateFlag = getFiftyThree();
            }
            NotificationCompatImpl2.stateValue = 90;
            NotificationCompatImpl2.stateFlag = getFiftyThree();
        }

        switch (check % modulus){
            case 0:
                break;
            default:
                NotificationCompatImpl2.stateValue = getFiftyThree();
                NotificationCompatImpl2.stateFlag = 21;
        }
        // The array cast needs the helper's array to have a ParcelableAction (or subtype)
        // component type at runtime; a plain NotificationAction[] throws ClassCastException.
        return ((ParcelableAction [])tempActions);
    }

    /**
     * Every NotificationData field is copied into a local and passed by position to
     * NotificationBuilder, so the argument order must match that constructor's parameters.
     */
    @Override
    public Notification buildNotification(NotificationData data) {

        Context context = data.context;
        Notification notification = data.notification;
        CharSequence contentTitle = data.contentTitle;
        CharSequence contentText2 = data.contentText2;
        CharSequence contentText = data.contentText;
        RemoteViews contentView = data.contentView;
        int number = data.number;
        PendingIntent contentIntent = data.contentIntent;
        PendingIntent contentIntent2 = data.contentIntent2;
        // This test compares with getZero() rather than stateFlag, so the branch runs only for an
        // odd parity result, which cannot happen while modulus is 2 and stepOne is odd.
        if ((NotificationCompatImpl2.stateValue+NotificationCompatImpl2.stepOne)*NotificationCompatImpl2.stateValue % modulus != getZero()) {
            NotificationCompatImpl2.stateValue = 90;
            NotificationCompatImpl2.stateFlag = getFiftyThree();
        }

        switch (getFiftyThree()*(NotificationCompatImpl2.stepOne+getFiftyThree())%modulus){
            case 0:
                break;
            default:
                NotificationCompatImpl2.stateValue = getFiftyThree();
                NotificationCompatImpl2.stateFlag = 52;
                switch (NotificationCompatImpl2.stateValue*(NotificationCompatImpl2.stepOne+NotificationCompatImpl2.stateValue)%modulus){
                    case 0:
                        break;
                    default:
                        NotificationCompatImpl2.stateValue = 36;
                        NotificationCompatImpl2.stateFlag = getFiftyThree();
                }
                switch (NotificationCompatImpl2.stateValue*(NotificationCompatImpl2.stepOne+NotificationCompatImpl2.stateValue)%modulus){
                    case 0:
                        break;
                    default:
                        NotificationCompatImpl2.stateValue = getFiftyThree();
                        NotificationCompatImpl2.stateFlag = 35;
                }

        }

        Bitmap largeIcon = data.largeIcon;
        int color = data.color;
        int ledOnMs = data.ledOnMs;
        boolean ledFlag = data.ledFlag;
        boolean showWhen = data.showWhen;
        int visibility = data.visibility;
        CharSequence contentInfo = data.contentInfo;
        boolean ongoing = data.ongoing;
        Bundle extras = data.extras;
        switch (NotificationCompatImpl2.stateValue*(NotificationCompatImpl2.stepOne+NotificationCompatImpl2.stateValue)%modulus){
            case 0:
                break;
            default:
                NotificationCompatImpl2.stateValue = getFiftyThree();
                NotificationCompatImpl2.stateFlag = 52;
        }
        String group = data.group;
        boolean autoCancel = data.autoCancel;
        String category = data.category;
        NotificationBuilder builder = new NotificationBuilder(context, notification, contentTitle, contentText2,
                contentText, contentView, number, contentIntent, contentIntent2, largeIcon, color,
                ledOnMs, ledFlag, showWhen, visibility, contentInfo, ongoing, extras, group, autoCancel, category);
        // Actions and the extender are applied to the builder before build() produces the returned
        // Notification.
        NotificationBinder.addActions(builder, data.actions);
        NotificationBinder.applyExtender(builder,data.extender);
        return builder.build();
    }
}
