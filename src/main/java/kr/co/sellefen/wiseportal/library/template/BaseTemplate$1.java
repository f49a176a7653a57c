/*
 * Passes each click on a view to the owning BaseTemplate, then updates class-wide static counters
 * (counter, step, modulus, target) with modular arithmetic. The constructor runs the same kind of
 * checks before storing the template. The counters are shared by every instance, and none of them
 * changes what gets forwarded.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.view.View;

class BaseTemplate$1 implements View.OnClickListener {
    public static int modulus = 2;
    public static int target;
    public static int counter = 63;
    public static int step = 1;
    final BaseTemplate owner;

    BaseTemplate$1(BaseTemplate template) {
        super();
        int counterSnapshot = counter;
        // state checks on the shared counters
        if ((counter + unitValue()) * counter % modulus != target) {
            int currentCounter = counter;
            int currentStep = step;
            if (currentCounter * (currentStep + currentCounter) % modulus != 0) {
                counter = offsetValue();
                target = offsetValue();
            }
            counter = 63;
            target = offsetValue();
        }
        int stepSnapshot = step;
        // counterSnapshot keeps the value read before the branch above, so a reset of counter
        // there does not affect this check; 63 * 64 = 4032 is even, so step stays 1.
        int product = counterSnapshot * (stepSnapshot + counterSnapshot);
        int currentModulus = modulus;
        if (product % currentModulus != 0) {
            counter = offsetValue();
            step = offsetValue();
        }
        this.owner = template;
    }

    public static int unitValue() {
        return 1;
    }

    public static int offsetValue() {
        return 84;
    }

    @Override
    public void onClick(View view) {
        // The owner is called before any counter update, so it gets every click no matter how the
        // checks below turn out.
        owner.onClick(view);
        int currentCounter = counter;
        int remainder = currentCounter * (step + currentCounter) % modulus;
        if (remainder != 0) {
            counter = 20;
            target = 11;
        }
        if ((counter + step) * counter % modulus != target) {
            counter = 27;
            target = offsetValue();
        }
        // (84 + 1) * 84 = 7140, so productRemainder is 0; while target is 0 the method returns at
        // the final check and leaves counter and target unchanged.
        int product = (offsetValue() + step) * offsetValue();
        int currentModulus = modulus;
        int productRemainder = product % currentModulus;
        int currentTarget = target;
        if ((counter + step) * counter % modulus != target) {
            counter = 27;
            target = offsetValue();
        }
        if (productRemainder == currentTarget) {
            return;
        }
        counter = 54;
        target = 28;
    }
}
