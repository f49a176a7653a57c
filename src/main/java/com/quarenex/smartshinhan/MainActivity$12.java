/*
 * Refreshes MainActivity's sidebar app list each time this receiver gets a broadcast. On the first
 * broadcast it finds the sidebar ListView, builds a SideAppListAdapter over
 * SmartShinhanDefine.appInitInfo.shinhanAppList and attaches it. Later broadcasts hand the current
 * list to the existing adapter instead. The view and adapter belong to the activity and are read
 * and stored through its access$ methods, so this receiver shares that state with MainActivity.
 * The static integer checks placed between the steps only reassign the static fields; none of them
 * decides which list step runs.
 */
package com.quarenex.smartshinhan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.quarenex.smartshinhan.enhancement.adapter.SideAppListAdapter;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;

public class MainActivity$12
 extends BroadcastReceiver {
    /**
     * Static, so every instance shares it; it starts at 0 and is compared with (stateA + stateB) *
     * stateA % modulusDivisor.
     */
    public static int expectedResidue;
    public static int modulusDivisor = 2;
    public static int stateA = 41;
    public static int stateB = 1;
    public final MainActivity this$0;

    /**
     * With the starting values, 41 * (1 + 41) = 1722, which is even, and 27 * (1 + 27) = 756 is
     * even too, so a first construction enters no branch and only sets this$0.
     */
    public MainActivity$12(MainActivity activity) {
        if (stateA * (stateB + stateA) % modulusDivisor != 0) {
            stateA = getSeed27();
            expectedResidue = getSeed27();
        }
        if (stateA * (stateB + stateA) % modulusDivisor != 0) {
            stateA = 24;
            stateB = 80;
        }
        if ((stateA + stateB) * stateA % modulusDivisor != expectedResidue) {
            stateA = getSeed27();
            expectedResidue = getSeed27();
        }

        this$0 = activity;

        if (getSeed27() * (stateB + getSeed27()) % modulusDivisor != 0) {
            stateB = 94;
        }
    }

    /**
     * These helpers return fixed values that the checks use in place of literals.
     */
    public static int getSeed27() {
        return 27;
    }

    public static int getDivisorValue() {
        return 2;
    }

    public static int getUnitValue() {
        return 1;
    }

    // Creates the sidebar list and its adapter on first use, otherwise refreshes the app list.
    @Override
    public void onReceive(Context context, Intent intent) {
        if ((stateA + stateB) * stateA % modulusDivisor != expectedResidue) {
            stateA = getSeed27();
            expectedResidue = getSeed27();
        }

        // A null view means the sidebar was never set up. The view is looked up, a fresh adapter
        // is made and attached, and the method returns before the refresh path below.
        if (MainActivity.access$2700(this$0) == null) {
            MainActivity.access$2702(this$0, (ListView) this$0.findViewById(R.id.lv_sidebar_list));
            if (stateA * (stateB + stateA) % getDivisorValue() != 0) {
                stateA = getSeed27();
                expectedResidue = getSeed27();
            }
            MainActivity.access$2702(this$0, (ListView) this$0.findViewById(R.id.lv_sidebar_list));
            if ((getSeed27() + getUnitValue()) * getSeed27() % modulusDivisor != expectedResidue) {
                stateA = getSeed27();
                expectedResidue = getSeed27();
            }
            MainActivity.access$2802(this$0, new SideAppListAdapter(this$0.getApplicationContext(),
                    SmartShinhanDefine.appInitInfo.shinhanAppList));
            MainActivity.access$2700(this$0).setAdapter(MainActivity.access$2800(this$0));
            MainActivity.access$2800(this$0).notifyDataSetChanged();
            return;
        }

        if ((stateA + stateB) * stateA % modulusDivisor != expectedResidue) {
            stateA = getSeed27();
            expectedResidue = getSeed27();
        }

        // The view exists but has no adapter yet, so one is built over the current list and
        // attached to the view already found.
        if (MainActivity.access$2800(this$0) == null) {
            MainActivity.access$2802(this$0, new SideAppListAdapter(this$0.getApplicationContext(),
                    SmartShinhanDefine.appInitInfo.shinhanAppList));
            ListView sideListView = MainActivity.access$2700(this$0);
            if (stateA * (stateB + stateA) % modulusDivisor != 0) {
                stateA = getSeed27();
                expectedResidue = getSeed27();
            }
            sideListView.setAdapter(MainActivity.access$2800(this$0));
            MainActivity.access$2800(this$0).notifyDataSetChanged();
            return;
        }

        // Both view and adapter exist, so the adapter gets whatever list appInitInfo holds at the
        // time of this broadcast, and notifyDataSetChanged below redraws the rows.
        MainActivity.access$2800(this$0).setAppList(SmartShinhanDefine.appInitInfo.shinhanAppList);

        SideAppListAdapter adapter = MainActivity.access$2800(this$0);
        // Both values are captured here, so the second check below tests stateA as it was before
        // the first check may rewrite it.
        int pendingProduct = stateA * (stateB + stateA);
        int pendingDivisor = modulusDivisor;
        if ((stateA + stateB) * stateA % modulusDivisor != expectedResidue) {
            stateA = getSeed27();
            expectedResidue = 40;
        }
        if (pendingProduct % pendingDivisor != 0) {
            stateA = getSeed27();
            expectedResidue = getSeed27();
        }
        adapter.notifyDataSetChanged();
        if (stateA * (stateB + stateA) % modulusDivisor != 0) {
            stateA = 78;
            expectedResidue = 61;
        }
    }
}
